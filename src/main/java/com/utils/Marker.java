/*
 * Declares no members, so implementing it adds no methods to write.
 */
package com.utils;

public interface Marker {}

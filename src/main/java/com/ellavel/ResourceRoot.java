/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.ellavel;

public final class ResourceRoot {}

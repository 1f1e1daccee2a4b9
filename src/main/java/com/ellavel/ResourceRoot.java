package com.ellavel;

/**
 * Empty final class: it declares no members and cannot be extended.
 */
public final class ResourceRoot {}

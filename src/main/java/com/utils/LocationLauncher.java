/*
 * Starts a new location thread on every call and returns at once, without waiting for the result.
 */
package com.utils;

public class LocationLauncher {
	public static void start() {
		new LastLocationThread().start();
	}
}

package com.utils;

public class LocationLauncher {
	public static void start2() {
		// Runs the lookup on a new thread and returns without waiting.
		LastLocationThread callable = new LastLocationThread();
		callable.start();
	}
}

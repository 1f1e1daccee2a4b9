/*
 * Plain stand-in for the WeChat SDK (its obfuscated package com.a.a.b.b), which is not served
 * from any repository. It keeps only the members the app calls: it reports WeChat as installed
 * and keeps the last request it was sent in b.lastRequest, a static field a test can read.
 */
package com.a.a.b.b;

/** The API object made by e.a(..). */
public class b {
	/** The last request handed to a(d), or null before any. */
	public static d lastRequest;

	/** Registers the app id with WeChat. */
	public boolean a(String appId) {
		return true;
	}

	/** Whether WeChat is installed: always so here. */
	public boolean a() {
		return true;
	}

	/** Sends a request to WeChat; here it is only kept in lastRequest. */
	public boolean a(d req) {
		lastRequest = req;
		return true;
	}
}

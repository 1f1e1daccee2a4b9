/*
 * Plain stand-in for the WeChat SDK (its obfuscated package com.a.a.b.b), which is not served
 * from any repository. It keeps only the members the app calls: it reports WeChat as installed
 * and keeps the last request it was sent in b.lastRequest, a static field a test can read.
 */
package com.a.a.b.b;

import android.content.Context;

/** The API factory. */
public class e {
	public static b a(Context context, String appId, boolean checkSignature) {
		return new b();
	}
}

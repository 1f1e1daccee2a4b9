/*
 * Plain stand-in for the WeChat SDK (its obfuscated package com.a.a.b.b), which is not served
 * from any repository. It keeps only the members the app calls: it reports WeChat as installed
 * and keeps the last request it was sent in b.lastRequest, a static field a test can read.
 */
package com.a.a.b.b;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A message carrying a media object such as a web page (j). */
public class g {
	public final j media;
	/** Title. */
	public String b;
	/** Description. */
	public String c;
	/** The thumbnail as JPEG bytes, set by a(Bitmap). */
	public byte[] thumbData;

	public g(j media) {
		this.media = media;
	}

	/** Sets the thumbnail. */
	public void a(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		thumbData = out.toByteArray();
	}
}

/*
 * Reads the stored user value, passes it to a native method, stores the result under a new key and
 * returns it.
 */
package com.utils;

import com.utils.database.PrefsUtil;

public class JniUtils {
	public JniUtils() {}
	
	public static String fetchUserKey() {
		String key = stringFromJNI(PrefsUtil.getString("set_user"));
		PrefsUtil.putString("md5_key", key);
		return key;
	}

	static { System.loadLibrary("md5"); }
	
	native static String stringFromJNI(String input);
}

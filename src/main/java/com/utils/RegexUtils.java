/*
 * Checks that text has the form local@domain, where the domain has at least one dot-separated
 * label.
 */
package com.utils;

import java.util.regex.Pattern;

public class RegexUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String text) {
		return EMAIL.matcher(text).matches();
	}
}

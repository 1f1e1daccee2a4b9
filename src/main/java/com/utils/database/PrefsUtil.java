package com.utils.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 偏好设置读写工具, init(Context) must run before any other call.
 */
public class PrefsUtil {
	public static final String KEY_SCREEN_WIDTH = "screen_width";
	public static final String KEY_SCREEN_HEIGHT = "screen_height";

	/**
	 * Screen size in px, loaded by init from the two keys above.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Popup size in dp (the screen size), converted back with dpToPx.
	 */
	public static int popupWidth;
	public static int popupHeight;

	private static SharedPreferences prefs;
	private static float density;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("sharebind", Context.MODE_PRIVATE);
		density = context.getResources().getDisplayMetrics().density;
		screenWidth = prefs.getInt(KEY_SCREEN_WIDTH, 0);
		screenHeight = prefs.getInt(KEY_SCREEN_HEIGHT, 0);
		popupWidth = (int) (screenWidth / density);
		popupHeight = (int) (screenHeight / density);
	}

	/**
	 * 未设置时返回""
	 */
	public static String getString(String key) {
		return prefs.getString(key, "");
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public static void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	/**
	 * screenWidth/screenHeight are already px; layouts scale the result by N/480 themselves.
	 */
	public static int scale(int size) {
		return size;
	}

	public static int dpToPx(int dp) {
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Stores the text PullToRefreshListView shows as the last update time under key.
	 */
	public static void saveUpdateTime(String key) {
		putString(key, ShareApplication.instance.getResources().getString(ResourceIds.pull_to_refresh_update)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}
}

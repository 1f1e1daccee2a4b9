/*
 * Application subclass that holds process-wide static state. onCreate creates the shared
 * AppUtils.handler, records the instance, fills nameMap from two string-array resources, and
 * touches the DatabaseHelper singleton before the rest of the app runs. getVersionName reads the
 * installed version name, which the version check and the feedback requests send.
 */
package com.ellavel.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Display;

import com.ellavel.StringIds;
import com.utils.AppUtils;
import com.utils.database.DatabaseHelper;
import com.utils.database.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 应用程序入口类 单例模式
 * @access public
 */
public class ShareApplication extends Application {

	public static String feedbackDraft = "user_fb";
	public static String emailDraft = "user_email";
	public static String pingleName = "pingle";
	public static String uploadUrl = "http://203.0.113.10:8080/fileupload/TestUpload";
	public static String userParams;
	public final static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public final static Map nameMap = new HashMap();

	public static List itemList;

	public static List historyList;

	public static ImageLoader imageLoader;

	/**
	 * 设备屏幕相关信息
	 */
	public static Display display;

	public static ShareApplication instance;

	/**
	 * @category 单例模式获取唯一实例
	 * @return ShareApplication
	 */
	public static ShareApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	/**
	 * @category 获得本程序版本名
	 * @return String
	 */
	public String getVersionName() {
		PackageManager pm = getPackageManager();
		// Returned when the package lookup fails.
		String version = "1.0.0";
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onCreate() {
		// onCreate runs on the main thread, so tasks posted to this handler run there;
		// UpdateCheckThread relies on this to show its dialog.
		AppUtils.handler = new Handler();
		instance = this;
		Resources r = this.getResources();
		String[] userKeys = r.getStringArray(StringIds.wb_list_name_a);
		String[] userNames = r.getStringArray(StringIds.wb_list_username);
		// Keys and names are paired by index, so userNames must be at least as long as userKeys or
		// this loop throws.
		for (int i = 0; i < userKeys.length; i++) {
			nameMap.put(userKeys[i], userNames[i]);
		}
		// Called for its side effect; the result is discarded.
		DatabaseHelper.getInstance();
		super.onCreate();
	}
}

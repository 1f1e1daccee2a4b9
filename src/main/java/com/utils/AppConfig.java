/*
 * Reads the app ID string resource once, the first time the class is used, and sets the default
 * page size to 20.
 */
package com.utils;

import com.ellavel.app.ShareApplication;
import com.ellavel.ResourceIds;

public class AppConfig {
	public static String pid = "";// 应用ID
	static {
		pid = ShareApplication.getInstance().getResources()
				.getString(ResourceIds.main_pid);
	}
	public static int pageSize = 20;
	
}

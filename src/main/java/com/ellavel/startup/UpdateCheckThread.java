/*
 * Checks for a new version in the background. When the server reports available as "1", it posts
 * an UpdateDialogRunnable to AppUtils.handler, so the dialog is built on that handler's thread. A
 * null reply shows nothing, and exceptions are only printed.
 */
package com.ellavel.startup;

import android.content.Context;

import com.ellavel.push.VersionInfo;
import com.utils.AppConfig;
import com.utils.AppUtils;

class UpdateCheckThread extends Thread {
	private final Context context;

	UpdateCheckThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			VersionInfo version = ServerApi.checkVersion(AppConfig.pid);
			if (version != null) {
				if ("1".equals(version.available)) {
					AppUtils.handler.post(new UpdateDialogRunnable(this,
							version, context));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

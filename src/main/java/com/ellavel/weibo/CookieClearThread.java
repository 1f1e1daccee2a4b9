/*
 * Clears all WebView cookies on a background thread, then loads the bind page on the UI thread so
 * the login starts without earlier sessions.
 */
package com.ellavel.weibo;

import android.webkit.CookieManager;

import com.ellavel.app.ShareApplication;

import java.util.Date;

class CookieClearThread extends Thread {
	CookieClearThread(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 清除cookie
		CookieManager.getInstance().removeAllCookie();
		// A WebView is called on the thread that made it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// mainUrl must already contain a query, since the date and userParams are appended
				// after '&'.
				activity.webView.loadUrl(activity.mainUrl + "&date=" + new Date() + ShareApplication.userParams);
			}
		});
	}

	final WeiboBangdingActivity activity;
}

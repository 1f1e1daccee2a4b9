/*
 * Turns a loaded ad page's title into ad settings. A JSON title is parsed into owner.adInfo and
 * kept as raw text in owner.adJson, while a not-found title or one containing "msg" clears adInfo.
 */
package com.ellavel.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class AdChromeClient extends WebChromeClient {
	final AdManager owner;
	private final int position;

	AdChromeClient(AdManager owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Grants 5 * 1024 * 1024 = 5,242,880 bytes whatever size was estimated.
		quotaUpdater.updateQuota(5 * 1024 * 1024);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if ("找不到网页".equals(title) || title.indexOf("msg") != -1) {
			owner.adInfo = null;
			return;
		}
		try {
			// The title "AD" leaves adInfo and adJson as they were.
			if (!"AD".equals(title)) {
				owner.adInfo = AdParser.parseAdConfig(title, position);
				owner.adJson = title;
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.adInfo = null;
		}
	}

}

/*
 * Turns the banner page's title into ad data on the shared AdManager. A title containing "msg", or
 * equal to the not-found text, clears adList, and "AD" is ignored. Any other title is saved to
 * preferences, parsed into adList and kept as adJson. AdVisibilityClient then reads adList and
 * lastTitle to show or hide the banner.
 */
package com.ellavel.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.utils.database.PrefsUtil;

class AdDataChromeClient extends WebChromeClient {
	/**
	 * 调用的广告渠道
	 */
	final private int type;
	/**
	 * 广告位置
	 */
	final private int pos;
	final AdManager manager;

	AdDataChromeClient(AdManager manager, int type, int pos) {
		super();
		this.manager=manager;
		this.type = type;
		this.pos = pos;
	}

	@Override
	public void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota,
			long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(5 * 1024 * 1024);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		manager.lastTitle = title;
		if (manager.lastTitle.indexOf("msg") !=-1
				|| "找不到网页".equals(manager.lastTitle)) {
			manager.adList = null;
		} else if (!"AD".equals(title)) {
			try {
				if (!"[{\"adid\":\"1\",\"count\":\"1\"},{\"adid\":\"1\",\"count\":\"1\"}]"
						.equals(title))
					PrefsUtil
							.putString("adname"
									+ type + pos,
									title);
				// This runs after the preference write, so preferences keep the raw title, while
				// adList and adJson see every "null" replaced by "0".
				title=title.replace("null", "0");
				manager.adList = AdParser.parseAdCounts(title);
				manager.adJson = title;
			} catch (Exception e) {
				// A parse failure leaves adList null, which makes AdVisibilityClient hide the
				// banner.
				manager.adList = null;
				e.printStackTrace();
			}
		}
	}
}

/*
 * Records the header page's title on the AdManager and decides whether the ad may show. A title
 * containing "msg" or "ad_provider", or equal to the not-found text, is parsed into adProvider,
 * and pageTitle is then nulled so AdPageClient skips the ad. Other titles, except "AD" and the
 * fixed default list, stay in pageTitle.
 */
package com.ellavel.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.utils.database.PrefsUtil;

class AdTitleChromeClient extends WebChromeClient {
	/**
	 * 调用的广告渠道
	 */
	final private int type;

	final private int pos;
	final AdManager manager;

	AdTitleChromeClient(AdManager manager, int type, int pos) {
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
		manager.pageTitle = title;
		if (manager.pageTitle.indexOf("msg") !=-1
				|| manager.pageTitle.equals("找不到网页")
				|| manager.pageTitle.indexOf("ad_provider") !=-1) {
			try {
				manager.adProvider = AdProvider.parse(manager.pageTitle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			manager.pageTitle = null;
		} else if (!"AD".equals(title)
				&& !"[{\"adid\":\"1\",\"count\":\"1\"},{\"adid\":\"1\",\"count\":\"1\"}]".equals(title)) {
			try {
				String json=title.replace("null", "0");
				// Saved under "adname" + type + pos with "null" replaced by "0", but only before
				// any ad click.
				if(!manager.clicked)
					PrefsUtil
							.putString("adname"
									+ type + pos,
									json);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}

/*
 * WebView chrome callbacks for the article screen, which grant web database storage a fixed quota
 * and pass page titles on to the activity's share title.
 */
package com.ellavel.article;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ArticleChromeClient extends WebChromeClient {
	final BaseArticleActivity activity;

	ArticleChromeClient(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(5 * 1024 * 1024);// 5M
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		// A title equal to the current item's title is skipped, so shareTitle keeps whatever value
		// it held before.
		if (!activity.currentItem.title.equals(title)) {
			activity.shareTitle = title;
		}
		super.onReceivedTitle(view, title);
	}
}

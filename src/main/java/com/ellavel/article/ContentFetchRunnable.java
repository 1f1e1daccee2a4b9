/*
 * Background task that registers the device, then sends loadHandler message 1 to load the article
 * page and loads the part list; any exception sends message 4 for the network error toast.
 */
package com.ellavel.article;

import com.ellavel.startup.ServerApi;
import com.utils.AppConfig;

class ContentFetchRunnable implements Runnable {
	final BaseArticleActivity activity;

	ContentFetchRunnable(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void run() {
		try {
			ServerApi.registerDevice(AppConfig.pid, activity);
			activity.loadHandler.sendEmptyMessage(1);
			activity.database.loadPartList();
		} catch (Exception e) {
			activity.loadHandler.sendEmptyMessage(4);
			e.printStackTrace();
		}
	}
}

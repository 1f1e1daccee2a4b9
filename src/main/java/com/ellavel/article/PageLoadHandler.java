/*
 * Handles the messages sent by ContentFetchRunnable. Message 1 builds the user query string and
 * loads the article url for the current nid with the chosen font size. Message 4 shows a network
 * error toast.
 */
package com.ellavel.article;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;
import com.utils.AppConfig;
import com.utils.AppUtils;
import com.utils.JniUtils;
import com.utils.database.PrefsUtil;

import java.net.URLEncoder;

class PageLoadHandler extends Handler {
	final BaseArticleActivity activity;

	PageLoadHandler(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The device model is URL-encoded because model names can contain spaces; the string
			// is kept on ShareApplication as well as being appended to the url here.
			ShareApplication.userParams = "&uid=" + PrefsUtil.getString("set_user")
				+ "&e=" + JniUtils.fetchUserKey() + "&platform=a&pid=" + AppConfig.pid + "&mobile=" + URLEncoder.encode(Build.MODEL);
			activity.webView.loadUrl(activity.getResources().getString(ResourceIds.article_url) + activity.currentItem.nid + "&fontsize=" + PrefsUtil.getString("set_text") + ShareApplication.userParams);
			break;
		case 4:
			AppUtils.showToastRes(ResourceIds.network_error);
			break;
		}
	}
}

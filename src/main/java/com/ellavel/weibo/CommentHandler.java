/*
 * Turns comment and repost results into changes on the comment screen. Errors hide the loading
 * view and show a toast, and success also closes the screen. An expired binding opens
 * WeiboBangdingActivity with the site's bind URL.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.utils.AppUtils;

class CommentHandler extends Handler {

	CommentHandler(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// CommentSendListener can start both a comment and a repost, so this can run twice for one
		// send.
		switch (msg.what) {
		case 10002:
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.showToast(msg.obj.toString());
			break;
		case 10000:
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.showToast(msg.obj.toString());
			activity.finish();
			break;
		case 10001:
			Intent intent = new Intent();
			intent.putExtra("m_mainurl", WeiboApi.bindUrl
					+ "&sname=" + activity.siteName);
			intent.putExtra("sname", activity.siteName);
			intent.setClass(activity, WeiboBangdingActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

	final WeiboCommentActivity activity;
}

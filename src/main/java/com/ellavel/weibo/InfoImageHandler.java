/*
 * Shows a downloaded thumbnail in the activity's header view. The ImageTask's url is looked up as
 * a tag, and the matching WeiboImageDownView is made visible and gets the drawable on its
 * thumbImage.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.model.ImageTask;

class InfoImageHandler extends Handler {
	final WeiboInfoActivity activity;

	InfoImageHandler(final WeiboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ImageTask imageTask = (ImageTask) msg.obj;
		View view = activity.headerView.findViewWithTag(imageTask.url);
		if (view != null) {
			// The tagged view must be a WeiboImageDownView, since it is cast without a check.
			WeiboImageDownView bm = (WeiboImageDownView) view;
			bm.setVisibility(View.VISIBLE);
			bm.thumbImage.setImageDrawable(imageTask.bit);
		}
	}
}

/*
 * Shows the activity's loading view on what 1 and hides it on what 2, ignoring other codes. These
 * match the codes BindClickListener and UnbindHandler send through WeiboAdapter.loadingHandler.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuanliHandler extends Handler {
	final WeiboGuanliActivity activity;

	GuanliHandler(final WeiboGuanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingView.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.loadingView.setVisibility(View.GONE);
			break;
		}
	}
}

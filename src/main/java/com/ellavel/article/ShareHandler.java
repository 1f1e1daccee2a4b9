/*
 * Handles share results: 1 hides the loading overlay, 10000 and 10001 show success or
 * unbound-account toasts, and 10014 stores msg.obj as shareContent, prefixed with two spaces and
 * the item title. Other codes are ignored.
 */
package com.ellavel.article;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class ShareHandler extends Handler {
	final BaseArticleActivity activity;

	ShareHandler(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			break;
		case 10000:
			AppUtils.showToastRes(ResourceIds.send_success);
			break;
		case 10001:
			AppUtils.showToastRes(ResourceIds.account_no_binding);
			break;
		case 10014:
			activity.shareContent = String.valueOf(msg.obj);
			activity.shareContent = "  " + activity.currentItem.title + " " + activity.shareContent;
			break;
		}
	}
}

package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.ResourceIds;
import com.ellavel.app.ShareApplication;
import com.utils.AppUtils;

/**
 * 负责将请求结果回传给UI
 * 
 * 
 */
class ShareHandler extends Handler {
	final WeibofenxiangActivity activity;

	ShareHandler(final WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// 10000 means shared, and the screen closes. 10002 toasts the text in msg.obj. 10001 means
		// no bound account, and 10021 means the text is too long.
		String strMsg = null;
		switch (msg.what) {
		case 10000:
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.showToastRes(ResourceIds.share_success);
			activity.finish();
			break;
		case 10002:
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.showToast(msg.obj.toString());
			break;
		case 10003:
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.showToastRes(ResourceIds.data_not_null);
			break;
		case 10014:
			// The edit box is filled with the site name from nameMap, the title and the received
			// text, joined by two spaces. An unknown site name prints as "null". The link is kept
			// for renren's share.
			strMsg = String.valueOf(msg.obj);
			activity.shortId = strMsg;
			activity.commentEdit.setText(ShareApplication.nameMap.get(activity.siteName) + "  "
					+ activity.title + "  " + strMsg);
			activity.loadingView.setVisibility(View.GONE);
			activity.loadText.setText(activity.getResources().getString(ResourceIds.send_text));
			activity.loadingView.setVisibility(View.GONE);
			break;
		case 10001:
			AppUtils.showToastRes(ResourceIds.you_no_binding);
			activity.loadingView.setVisibility(View.GONE);
			break;
		case 10021:
			activity.loadingView.setVisibility(View.GONE);
			AppUtils.showToastRes(ResourceIds.weibo_text_long);
			break;
		default:
			break;
		}
	}
}

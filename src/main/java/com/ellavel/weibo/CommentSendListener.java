/*
 * Sends the typed text as a comment on the activity's status, and also as a repost when the
 * checkbox is ticked.
 */
package com.ellavel.weibo;

import android.view.View;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

class CommentSendListener implements View.OnClickListener {

	CommentSendListener(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only an exactly empty string is refused; text made only of spaces is still sent.
		if (activity.commentEdit.getText().toString().equals("")) {
			AppUtils.showToastRes(ResourceIds.data_not_null);
		} else {
			activity.loadingView.setVisibility(View.VISIBLE);
			WeiboApi.commentWeibo(activity.siteName, activity.commentEdit
					.getText().toString(), activity.sid, activity.handler);
			// Both requests run on their own threads at the same time and report to the same
			// handler.
			if (activity.checkBox.isChecked()) {
				WeiboApi.transmitWeibo(activity.siteName, activity.commentEdit.getText()
						.toString(), activity.sid, activity.handler);
			}
		}
	}

	final WeiboCommentActivity activity;

}

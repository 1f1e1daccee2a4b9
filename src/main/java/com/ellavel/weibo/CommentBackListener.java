/*
 * Closes its WeiboCommentActivity by calling finish whenever the view this listener is set on is
 * clicked.
 */
package com.ellavel.weibo;

import android.view.View;

class CommentBackListener implements View.OnClickListener {

	CommentBackListener(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final WeiboCommentActivity activity;
}

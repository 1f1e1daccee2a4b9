/*
 * Click listener that holds its WeiboCommentActivity but does nothing when clicked.
 */
package com.ellavel.weibo;

import android.view.View;

class CommentNoopListener implements View.OnClickListener {

	CommentNoopListener(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}

	final WeiboCommentActivity activity;
}

/*
 * Click listener that closes its WeiboGuanliActivity by calling finish, whichever view was
 * clicked.
 */
package com.ellavel.weibo;

import android.view.View;

/**
 * 返回按钮
 * 
 * 
 */
class FinishClickListener implements View.OnClickListener {
	final WeiboGuanliActivity activity;

	FinishClickListener(final WeiboGuanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

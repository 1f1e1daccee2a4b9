/*
 * A View click listener that holds the WeiboForwardActivity it was built for; its onClick takes no
 * action.
 */
package com.ellavel.weibo;

import android.view.View;

class WeiboForwardClickListener implements View.OnClickListener {
	final WeiboForwardActivity activity;

	WeiboForwardClickListener(WeiboForwardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

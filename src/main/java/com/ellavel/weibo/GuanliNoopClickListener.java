/*
 * Click listener whose onClick has an empty body, so a view given it reacts to clicks with no
 * action.
 */
package com.ellavel.weibo;

import android.view.View;

class GuanliNoopClickListener implements View.OnClickListener {
	final WeiboGuanliActivity activity;

	GuanliNoopClickListener(final WeiboGuanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

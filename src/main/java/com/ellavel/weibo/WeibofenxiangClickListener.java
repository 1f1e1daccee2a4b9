/*
 * Click listener that holds its WeibofenxiangActivity and does nothing when the view is clicked.
 */
package com.ellavel.weibo;

import android.view.View;

class WeibofenxiangClickListener implements View.OnClickListener {

	WeibofenxiangClickListener(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

	final WeibofenxiangActivity activity;
}

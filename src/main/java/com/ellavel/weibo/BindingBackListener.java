/*
 * Closes its WeiboBangdingActivity by calling finish whenever the view this listener is set on is
 * clicked.
 */
package com.ellavel.weibo;

import android.view.View;

class BindingBackListener implements View.OnClickListener {
	
	BindingBackListener(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final WeiboBangdingActivity activity;

}

/*
 * Closes the forward activity it was built with whenever the attached view is clicked.
 */
package com.ellavel.weibo;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

	final WeiboForwardActivity activity;
	
	CancelClickListener(WeiboForwardActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}

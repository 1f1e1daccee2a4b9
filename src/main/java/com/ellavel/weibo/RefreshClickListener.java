/*
 * Asks WeiboInfoActivity to load more. With a connection the footer shows its progress and loading
 * text before fetchComments runs; without one only a network error toast is shown.
 */
package com.ellavel.weibo;

import android.view.View;

import com.ellavel.ResourceIds;
import com.utils.AppUtils;

/**
 * 刷新列表
 * 
 * 
 */
class RefreshClickListener implements View.OnClickListener {
	final WeiboInfoActivity activity;

	RefreshClickListener(final WeiboInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isNetworkConnected(activity)) {
			AppUtils.showToastRes(ResourceIds.network_error);
			return;
		} else {
			// The footer switches to its loading state first, so the change is visible while the
			// request runs.
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.footerText
					.setText(activity.getResources().getString(ResourceIds.loading));
			activity.fetchComments();
		}

	}
}

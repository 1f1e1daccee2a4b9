package com.ellavel.article;

import android.view.MenuItem;

class ShareMenuListener implements MenuItem.OnMenuItemClickListener {
	final BaseArticleActivity activity;

	ShareMenuListener(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 1) BaseArticleActivity.holdShiftKey(activity.webView);
		return false;
	}
}

package com.ellavel.article;

import android.view.MenuItem;

class ShareMenuListener implements MenuItem.OnMenuItemClickListener {
	final ArticleActivity2 activity;

	ShareMenuListener(ArticleActivity2 articleActivity) {
		activity = articleActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 1) ArticleActivity2.holdShiftKey(activity.webView);
		return false;
	}
}

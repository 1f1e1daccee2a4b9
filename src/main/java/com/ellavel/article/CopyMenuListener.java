/*
 * Menu click listener that, for item id 1, hands the activity's web view to holdShiftKey.
 */
package com.ellavel.article;

import android.view.MenuItem;

class CopyMenuListener implements MenuItem.OnMenuItemClickListener {
	final BaseArticleActivity activity;

	CopyMenuListener(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 1) BaseArticleActivity.holdShiftKey(activity.webView);
		// Returning false leaves the click unconsumed, so other handlers still run.
		return false;
	}
}

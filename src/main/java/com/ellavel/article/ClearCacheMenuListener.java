/*
 * Menu item 2 deletes the current article's saved html file, shows the loading overlay and
 * reloads, so the next load cannot reuse the saved markup; other items do nothing here.
 */
package com.ellavel.article;

import android.view.MenuItem;
import android.view.View;

import com.utils.Constants;

import java.io.File;

class ClearCacheMenuListener implements MenuItem.OnMenuItemClickListener {
	final BaseArticleActivity activity;

	ClearCacheMenuListener(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == 2) {
			File f = new File(Constants.cacheDir + "html/" + activity.currentItem.nid + ".html");
			if (f.exists()) f.delete();
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.loadArticle();
		}
		return false;
	}
}

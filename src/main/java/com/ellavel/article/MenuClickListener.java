/*
 * Forwards a view click, with the clicked view, to the activity's onArticle_MenuClick.
 */
package com.ellavel.article;

import android.view.View;

class MenuClickListener implements android.view.View.OnClickListener {
	final BaseArticleActivity activity;

	MenuClickListener(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void onClick(View view) {
		activity.onArticle_MenuClick(view);
	}
}

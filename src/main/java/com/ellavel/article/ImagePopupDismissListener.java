/*
 * Tapping the big-image popup closes it and clears the activity's popupWindow field, so the next
 * image link starts with no popup open.
 */
package com.ellavel.article;

import android.view.View;

class ImagePopupDismissListener implements android.view.View.OnClickListener {
	final ArticleWebViewClient webViewClient;

	ImagePopupDismissListener(ArticleWebViewClient client) {
		webViewClient = client;
	}

	@Override
	public void onClick(View v) {
		if (webViewClient.activity.popupWindow != null) {
			webViewClient.activity.popupWindow.dismiss();
			webViewClient.activity.popupWindow = null;
		}
	}
}

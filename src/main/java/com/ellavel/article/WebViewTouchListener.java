/*
 * Feeds every WebView touch to the activity's gestureDetector and returns false, so the WebView
 * still receives the event itself.
 */
package com.ellavel.article;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements android.view.View.OnTouchListener {
	final BaseArticleActivity activity;

	WebViewTouchListener(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}

package com.ellavel.article;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements android.view.View.OnTouchListener {
	final ArticleActivity2 activity;

	WebViewTouchListener(ArticleActivity2 articleActivity) {
		activity = articleActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}

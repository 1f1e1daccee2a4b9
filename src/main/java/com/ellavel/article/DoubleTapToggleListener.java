/*
 * A double tap toggles the title and bottom bars with their slide animations, using the title
 * bar's visibility to choose between hiding and showing.
 */
package com.ellavel.article;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class DoubleTapToggleListener extends GestureDetector.SimpleOnGestureListener {
	final BaseArticleActivity activity;

	DoubleTapToggleListener(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// The bottom bar follows the title bar's state rather than its own, so both bars move the
		// same way.
		if (activity.titleContent.getVisibility() == View.VISIBLE) {
			// A bar whose animation flag is false is left as it is in both directions.
			if (activity.topAnimEnabled) {
				activity.titleContent.startAnimation(activity.topOutAnimation);
				activity.titleContent.setVisibility(View.GONE);
			}
			if (activity.bottomAnimEnabled) {
				activity.bottomContent.startAnimation(activity.bottomOutAnimation);
				activity.bottomContent.setVisibility(View.GONE);
			}
		} else {
			if (activity.topAnimEnabled) {
				activity.titleContent.startAnimation(activity.topInAnimation);
				activity.titleContent.setVisibility(View.VISIBLE);
			}
			if (activity.bottomAnimEnabled) {
				activity.bottomContent.startAnimation(activity.bottomInAnimation);
				activity.bottomContent.setVisibility(View.VISIBLE);
			}
		}
		return super.onDoubleTapEvent(e);
	}
}

/*
 * Forwards every touch on a view to a GestureDetector and returns false. The event is reported as
 * unconsumed, so the view's own touch handling still runs.
 */
package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;

	GestureTouchListener(BaseListFragment baseListFragment, GestureDetector paramGestureDetector) {
		this.gestureDetector = paramGestureDetector;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		this.gestureDetector.onTouchEvent(paramMotionEvent);
		return false;
	}

}

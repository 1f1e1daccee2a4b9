/*
 * Replaces the Gallery's fling with one simulated arrow-key step, so each swipe moves a single
 * position whatever its speed.
 */
package com.ellavel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class HomeGallery extends Gallery {
	private static final String TAG = HomeGallery.class.getSimpleName();
	public HomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger that ends right of its start sends DPAD_LEFT; an equal or leftward end sends
		// DPAD_RIGHT.
		int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		if (isFlingRight(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		}
		onKeyDown(keyCode, null);
		return true;
	}
}

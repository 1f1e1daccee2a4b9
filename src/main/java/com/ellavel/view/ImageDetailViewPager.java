/*
 * ViewPager that can stop intercepting touches so the views inside its pages receive them. It also
 * holds a ViewPagerListener supplied by callers.
 */
package com.ellavel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageDetailViewPager extends ViewPager {
	/**
	 * Starts true, like interceptEnabled, so interception stays on until callers turn off both
	 * flags.
	 */
	private boolean scrollable = true;
	private boolean interceptEnabled = true;
	private ViewPagerListener onViewListener;
	
	public ImageDetailViewPager(Context context) {
		super(context);
	}
	
	public ImageDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}
	
	public void setInterceptEnabled(boolean interceptEnabled) {
		this.interceptEnabled = interceptEnabled;
	}

	public ViewPagerListener getOnViewListener() {
		return onViewListener;
	}

	public void setOnViewListener(ViewPagerListener onViewListener) {
		this.onViewListener = onViewListener;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Interception is skipped only when both flags are false; for example,
		// setScrollable(false) alone still intercepts as ViewPager normally does.
		if (!scrollable && !interceptEnabled) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}
}

package com.ellavel.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BaseListFragment owner;

	ScrollGestureListener(BaseListFragment baselistfragment) {
		owner = baselistfragment;
	}

	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		// The right edge is reached when scrollX plus viewport width equals content width.
		// Example: content 600, viewport 400, scrollX 200. At an edge that side's arrow is hidden
		// and the other shows where content lies beyond it.
		if (owner.secondItems.getWidth() == owner.secondScrollView.getScrollX()
				+ owner.secondScrollView.getWidth()) {
			// 滑到尽头，右侧按钮不可见
			owner.secondRightArrow.setVisibility(View.INVISIBLE);
			if (owner.secondScrollView.getScrollX() > 0)
				owner.secondLeftArrow.setVisibility(View.VISIBLE);
		} else if (owner.secondScrollView.getScrollX() == 0) {
			// 滑到初始点，左侧按钮不可见
			owner.secondLeftArrow.setVisibility(View.INVISIBLE);
			owner.secondRightArrow.setVisibility(View.VISIBLE);
		} else {
			// Both arrows show between the edges.
			owner.secondLeftArrow.setVisibility(View.VISIBLE);
			owner.secondRightArrow.setVisibility(View.VISIBLE);
		}
		// Defers to the superclass, so the scroll view still scrolls.
		return super.onScroll(motionevent, motionevent1, f, f1);
	}
}

/*
 * Shows an arrow when the user drags past either end of the home gallery. ACTION_DOWN stores the x
 * position. On ACTION_UP, a leftward drag of more than 80 pixels at page 7 slides in the right
 * arrow, and a rightward one at page 0 slides in the left arrow; each schedules a hide task 2000
 * ms later. Any other release slides out an arrow that is showing. The right-arrow and left-arrow
 * checks both run on each release.
 */
package com.ellavel.fragment;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

class SwipeTouchListener implements View.OnTouchListener {
	final HomeGalleryFragment owner;

	SwipeTouchListener(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Other actions are ignored.
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.owner.touchStartX = paramMotionEvent.getX();
			break;
		case MotionEvent.ACTION_UP:
			// 7 is the last position when a page holds the full pageSize of 8 items (positions 0
			// to 7).
			if (this.owner.selectedPosition == 7.0D) {
				// A leftward drag is measured as start minus end. Down at 300 and up at 200 gives
				// 100, which exceeds 80 and shows the arrow; up at 250 gives 50, which hides it if
				// shown.
				if (this.owner.touchStartX - paramMotionEvent.getX() > 80.0D) {
					if (this.owner.rightArrow.getVisibility() == View.INVISIBLE) {
						this.owner.rightArrow
								.startAnimation(HomeGalleryFragment.slideInFromRight);
						this.owner.rightArrow.setVisibility(View.VISIBLE);
						// The hide goes through a TimerTask that posts to the handler, because the
						// timer thread must not touch views.
						this.owner.hideTimer = new Timer(true);
						this.owner.hideTimer.schedule(
								new HideRightArrowTask(this), 2000L);
					}
				} else if (this.owner.rightArrow.getVisibility() == View.VISIBLE) {
					this.owner.rightArrow
							.startAnimation(HomeGalleryFragment.slideOutToRight);
					this.owner.rightArrow.setVisibility(View.INVISIBLE);
				}
			} else if (this.owner.rightArrow.getVisibility() == View.VISIBLE) {
				this.owner.rightArrow
						.startAnimation(HomeGalleryFragment.slideOutToRight);
				this.owner.rightArrow.setVisibility(View.INVISIBLE);
			}
			if (this.owner.selectedPosition == 0.0D) {
				// A rightward drag is measured as end minus start, so down at 100 and up at 200
				// gives 100, which exceeds 80.
				if (paramMotionEvent.getX() - this.owner.touchStartX > 80.0D) {
					if (this.owner.leftArrow.getVisibility() == View.INVISIBLE) {
						this.owner.leftArrow
								.startAnimation(HomeGalleryFragment.slideInFromLeft);
						this.owner.leftArrow.setVisibility(View.VISIBLE);
						this.owner.hideTimer = new Timer(true);
						this.owner.hideTimer.schedule(
								new HideLeftArrowTask(this), 2000L);
					}
				} else if (this.owner.leftArrow.getVisibility() == View.VISIBLE) {
					this.owner.leftArrow
							.startAnimation(HomeGalleryFragment.slideOutToLeft);
					this.owner.leftArrow.setVisibility(View.INVISIBLE);
				}
			} else if (this.owner.leftArrow.getVisibility() == View.VISIBLE) {
				this.owner.leftArrow
						.startAnimation(HomeGalleryFragment.slideOutToLeft);
				this.owner.leftArrow.setVisibility(View.INVISIBLE);
			}
		}
		// Returning false leaves the event unconsumed, so the Gallery still scrolls.
		return false;
	}

}

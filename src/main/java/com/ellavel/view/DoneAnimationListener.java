package com.ellavel.view;

import android.view.animation.Animation;

/**
 * Set on the bounce that hides the header in the DONE state. The state machine needs no step when it ends.
 */
class DoneAnimationListener implements Animation.AnimationListener {
	final PullToRefreshListView listView;

	DoneAnimationListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

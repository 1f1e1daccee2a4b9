package com.ellavel.view;

import android.view.animation.Animation;

/**
 * Set on the bounces of the REFRESHING and DONE states. The state machine needs no step when they end.
 */
class BounceAnimationListener implements Animation.AnimationListener {
	final PullToRefreshListView listView;

	BounceAnimationListener(PullToRefreshListView listView) {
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

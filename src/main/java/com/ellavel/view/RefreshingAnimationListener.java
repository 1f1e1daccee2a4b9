package com.ellavel.view;

import android.view.animation.Animation;

/**
 * Set on the bounce that starts the REFRESHING state. The state machine needs no step when it ends.
 */
class RefreshingAnimationListener implements Animation.AnimationListener {
	final PullToRefreshListView listView;

	RefreshingAnimationListener(PullToRefreshListView listView) {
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

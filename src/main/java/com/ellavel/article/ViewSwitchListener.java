package com.ellavel.article;

import android.view.View;
import android.view.animation.Animation;

class ViewSwitchListener implements Animation.AnimationListener {
	private final View incomingView;
	private final View outgoingView;
	final BaseFragmentActivity host;

	ViewSwitchListener(BaseFragmentActivity activity, View outgoing, View incoming) {
		host = activity;
		outgoingView = outgoing;
		incomingView = incoming;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		host.selectTab(outgoingView);
		host.switchFragment(incomingView, host.getSupportFragmentManager());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}

/*
 * When the tab animation ends, it marks the indicator as selected and then swaps in the fragment
 * for the tab view, so the content changes only after the animation finishes.
 */
package com.ellavel.article;

import android.view.View;
import android.view.animation.Animation;

class ViewSwitchListener implements Animation.AnimationListener {
	private final View tabView;
	private final View indicatorView;
	final BaseFragmentActivity host;

	ViewSwitchListener(BaseFragmentActivity activity, View indicator, View tab) {
		host = activity;
		indicatorView = indicator;
		tabView = tab;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		host.selectTab(indicatorView);
		host.switchFragment(tabView, host.getSupportFragmentManager());
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}

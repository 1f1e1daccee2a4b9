/*
 * Shows the sliding drawer again when the top bar's slide-in animation ends; toggleBars hides the
 * drawer when the bars slide out and attaches this listener only to that show animation.
 */
package com.ellavel.article;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener{
	final ArticleDetailActivity activity;

	PanelAnimationListener(ArticleDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slidingDrawer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}

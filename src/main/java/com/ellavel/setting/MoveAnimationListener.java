/*
 * Completes an indicator slide. Once the animation ends, it asks PartSwitchActivity to swap
 * content via switchPart, passing the old part view, and then moves the visible indicator to the
 * new view.
 */
package com.ellavel.setting;

import android.view.View;
import android.view.animation.Animation;

class MoveAnimationListener implements Animation.AnimationListener
	{
	private final View oldView ;
	private final View newView;
	final PartSwitchActivity setting;


		MoveAnimationListener(PartSwitchActivity setting,View oldView, View newView)
		{
			super();
			this.setting=setting;
			this.oldView = oldView;
			this.newView = newView;
		}

		@Override
		public void onAnimationEnd(Animation arg0)
		{
			setting.switchPart(oldView, setting.getSupportFragmentManager());
			setting.selectView(newView);
		}

		@Override
		public void onAnimationRepeat(Animation arg0)
		{

		}

		@Override
		public void onAnimationStart(Animation arg0)
		{
			
		}

	}

/*
 * Clicks on the controls cancel the pending auto-hide, so the controller stays up.
 */
package com.calvetix.palyer;

import android.view.View;

class ControlsClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;

	ControlsClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Only cancels the hide and schedules no new one, so the controller stays visible until
		// some other action hides it.
		activity.cancelDelayHide();
	}
}

/*
 * Closes the player screen when its view is clicked.
 */
package com.calvetix.palyer;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;

	CloseClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}

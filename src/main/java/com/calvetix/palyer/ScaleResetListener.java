/*
 * Resets the video to scale mode 1 whenever the video size changes.
 */
package com.calvetix.palyer;

class ScaleResetListener implements SizeChangeListener
{
	final VideoPlayerActivity activity;

	ScaleResetListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSizeChanged()
	{
		activity.setVideoScale(1);
	}
}

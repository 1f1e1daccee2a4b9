package com.calvetix.palyer;

class ActivityCallbackListener implements ActivityCallback
{
	final VideoPlayerActivity activity;

	ActivityCallbackListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSizeChanged()
	{
		// Any video size change resets the scale to 1, as on prepare.
		activity.setVideoScale(1);
	}
}

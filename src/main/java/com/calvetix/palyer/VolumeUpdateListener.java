/*
 * Reacts to a volume change by applying it and restarting the controller's hide timer.
 */
package com.calvetix.palyer;

class VolumeUpdateListener implements VolumeChangeListener
{
	final VideoPlayerActivity activity;

	VolumeUpdateListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onVolumeChanged(int volume)
	{
		// The pending hide is cancelled before a new one is scheduled, so the controller stays up
		// for a fresh interval after each change.
		activity.cancelDelayHide();
		activity.updateVolume(volume);
		activity.hideControllerDelay();
	}
}

/*
 * A long press toggles mute, updates the icon and applies the volume again under the new state.
 */
package com.calvetix.palyer;

import android.view.View;

import com.calvetix.R;

class SoundToggleListener implements View.OnLongClickListener
{
	final VideoPlayerActivity activity;

	SoundToggleListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		if (activity.isSilent)
		{
			// The icon shows the state after the toggle, so a silent player switches to the
			// sound-enabled image.
			activity.soundButton.setImageResource(R.drawable.paly_soundenable);
		} else
			activity.soundButton.setImageResource(R.drawable.paly_sounddisable);
		activity.isSilent = !activity.isSilent;
		// Reapplies the stored volume so the changed isSilent flag takes effect at once.
		activity.updateVolume(activity.currentVolume);
		activity.cancelDelayHide();
		activity.hideControllerDelay();
		// Returning true consumes the long press.
		return true;
	}
}

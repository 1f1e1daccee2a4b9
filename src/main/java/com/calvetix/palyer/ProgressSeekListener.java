/*
 * Seeks the video when the user drags the progress bar and pauses message 1 on the handler while
 * the thumb is held.
 */
package com.calvetix.palyer;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final VideoPlayerActivity activity;

	ProgressSeekListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Changes made by code, not the user, and changes made while seekDisabled is set do not
		// seek.
		if (fromUser && !activity.seekDisabled)
		{
			// Progress is read as a percentage. For example, 25 on a 200000 ms video gives a seek
			// to 50000 ms, and the same value is stored in seekPosition.
			double percentage = progress / 100.0;
			activity.seekPosition = (int) (activity.videoView.getDuration() * percentage);
			activity.seekRequested = true;
			activity.videoView.seekTo((int) (percentage * activity.videoView.getDuration()));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{

		activity.handler.removeMessages(1);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Message 1 is queued again with a 6868 ms delay once the touch ends.
		activity.handler.sendEmptyMessageDelayed(1, 6868);
	}

}

/*
 * Starts playback once the media is ready. It resets the scale and full-screen flag, fills in the
 * total-time label, starts the video and schedules the controller to hide.
 */
package com.calvetix.palyer;

import android.media.MediaPlayer;
import android.util.Log;

import com.calvetix.R;

class ActivityPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoPlayerActivity activity;

	ActivityPreparedListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		activity.setVideoScale(1);
		activity.isFullScreen = false;
		if (activity.isControllerShow)
		{
			activity.showController();
		}
		// For example, 3725000 ms becomes 3725 s, which gives second 5, minute 2 and hour 1, so
		// the label reads "01:02:05".
		int du = activity.videoView.getDuration();
		Log.d("onCompletion", du + "");
		// The range is fixed at 0–100 so that ProgressSeekListener can read progress as a
		// percentage.
		activity.seekBar.setMax(100);
		int second = du / 1000 % 60;
		int minute = du / 1000 / 60 % 60;
		int hour = du / 1000 / 60 / 60;
		activity.durationTextView.setText(String.format("%02d:%02d:%02d", hour, minute, second));
		activity.videoView.start();
		activity.playButton.setImageResource(R.drawable.paly_pause_btn);
		activity.hideControllerDelay();
		activity.handler.sendEmptyMessage(0);
	}

}

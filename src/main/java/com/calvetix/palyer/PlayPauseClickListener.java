/*
 * Toggles between play and pause, swapping the button icon and flipping isPaused to match.
 */
package com.calvetix.palyer;

import android.view.View;

import com.calvetix.R;

class PlayPauseClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;

	PlayPauseClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	// 暂停或者播放按钮事件监听
	@Override
	public void onClick(View v)
	{
		// Any pending auto-hide is cancelled first. Only resuming schedules a new one, so while
		// paused the controller stays visible.
		activity.cancelDelayHide();

		if (activity.isPaused)
		{
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.paly_pause_btn);
			activity.hideControllerDelay();
		} else
		{
			activity.videoView.pause();
			activity.playButton.setImageResource(R.drawable.paly_play_btn);
		}
		// Flipped after the branch, so the branch acts on the state from before the click.
		activity.isPaused = !activity.isPaused;
	}
}

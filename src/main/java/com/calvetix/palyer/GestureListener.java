/*
 * Turns touch gestures on the video into player actions. A double tap switches between the two
 * scale modes, a long press toggles pause, and a single tap shows or hides the controller.
 */
package com.calvetix.palyer;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calvetix.R;

class GestureListener extends GestureDetector.SimpleOnGestureListener
{
	// 快速点击监听事件
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		// The scale chosen depends on the flag's current value, and the flag is flipped only
		// afterwards.
		if (activity.isFullScreen)
		{
			activity.setVideoScale(1);
		} else
		{
			activity.setVideoScale(0);
		}
		activity.isFullScreen = !activity.isFullScreen;
		Log.d("VideoPlayerActivity", "onDoubleTap");
		// If the controller is showing, it is shown again after the scale change.
		if (activity.isControllerShow)
		{
			activity.showController();
		}
		return true;
	}

	// 长按监听
	@Override
	public void onLongPress(MotionEvent e)
	{
		// Resuming schedules an auto-hide, while pausing shows the controller with no hide
		// pending, so it stays up while paused.
		if (activity.isPaused)
		{
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.paly_pause_btn);
			activity.cancelDelayHide();
			activity.hideControllerDelay();
		} else
		{
			activity.videoView.pause();
			activity.playButton.setImageResource(R.drawable.paly_play_btn);
			activity.cancelDelayHide();
			activity.showController();
		}

		activity.isPaused = !activity.isPaused;

	}

	// 单机事件处理
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		// The hidden case shows the controller and schedules its hide. The shown case first drops
		// any pending hide and then hides it at once.
		if (!activity.isControllerShow)
		{
			activity.showController();
			activity.hideControllerDelay();
		} else
		{
			activity.cancelDelayHide();
			activity.hideController();
		}

		return true;
	}

	/**
	 * The activity whose video view, controller and flags each gesture reads and changes.
	 */
	final VideoPlayerActivity activity;

	GestureListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

}

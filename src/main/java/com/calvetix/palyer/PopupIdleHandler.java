/*
 * Shows the bottom controller and the top popup windows on the next idle moment of the message
 * queue, sized to the screen width.
 */
package com.calvetix.palyer;

import android.os.MessageQueue;
import android.view.Gravity;

class PopupIdleHandler implements MessageQueue.IdleHandler
{

	final VideoPlayerActivity activity;

	PopupIdleHandler(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean queueIdle()
	{

		// Each window is shown only if it exists and the video view is on screen, because it is
		// anchored to that view.
		if (activity.controllerWindow != null && activity.videoView.isShown())
		{
			activity.controllerWindow.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
			// The window is resized after it is shown so that it spans screenWidth at its fixed
			// height.
			activity.controllerWindow.update(0, 0, VideoPlayerActivity.screenWidth,
					VideoPlayerActivity.controllerHeight);
		}
		if (activity.topWindow != null && activity.videoView.isShown())
		{
			activity.topWindow.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
			activity.topWindow.update(0, 0, VideoPlayerActivity.screenWidth, activity.topWindowHeight);
		}

		// Returning false removes this handler from the queue, so it runs only once per
		// registration.
		return false;
	}
}

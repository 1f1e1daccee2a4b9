/*
 * Moves through the shared static playlist when a video ends and closes the screen after the last
 * entry.
 */
package com.calvetix.palyer;

import android.media.MediaPlayer;

class PlaylistCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoPlayerActivity activity;

	PlaylistCompletionListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	// 播放结束监听事件
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		int lenght = VideoPlayerActivity.playList.size();
		activity.seekDisabled = false;
		// The pre-increment advances the shared index even on the last item. With three items and
		// playIndex 2, it becomes 3, fails the check, and the screen finishes.
		if (++VideoPlayerActivity.playIndex < lenght)
		{
			activity.videoView
					.setVideoPath(VideoPlayerActivity.playList.get(VideoPlayerActivity.playIndex).path);
		} else
		{
			activity.videoView.stopPlayback();
			activity.finish();
		}
	}
}

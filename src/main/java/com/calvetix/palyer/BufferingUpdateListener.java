/*
 * Copies the media player's buffering percentage into the view's secondary progress bar.
 */
package com.calvetix.palyer;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener
{
	final VideoView videoView;

	BufferingUpdateListener(VideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		// The value is stored on the view before it is shown, so other code can read the last
		// reported percentage.
		videoView.currentBufferPercentage = percent;
		videoView.progressBar.setSecondaryProgress(videoView.currentBufferPercentage);
	}
}

/*
 * Passes media completion on to the view's own listener after hiding its media controller.
 */
package com.calvetix.palyer;

import android.media.MediaPlayer;

class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoView videoView;

	VideoViewCompletionListener(VideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if (videoView.mediaController != null)
		{
			videoView.mediaController.hide();
		}
		if (videoView.onCompletionListener != null)
		{
			// The stored view player is passed, not the callback's argument. A null listener means
			// nothing further happens.
			videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
		}
	}
}

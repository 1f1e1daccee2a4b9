/*
 * Applies the seek and start that the view kept pending until the player is ready. It also records
 * the video size and enables the controller.
 */
package com.calvetix.palyer;

import android.media.MediaPlayer;

class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoView videoView;

	VideoViewPreparedListener(VideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// Set before the outer listener runs, so the view already counts as prepared inside that
		// callback.
		videoView.isPrepared = true;
		if (videoView.onPreparedListener != null)
			videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
		if (videoView.mediaController != null)
			videoView.mediaController.setEnabled(true);
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();

		if (videoView.videoWidth != 0 && videoView.videoHeight != 0)
		{
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
			// Pending actions are applied here only when the surface already matches the video
			// size. If the sizes differ, nothing pending is applied in this method.
			if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight)
			{
				// The old value is saved before the reset, so the later check can still tell
				// whether a seek was requested.
				int seekToPosition = videoView.seekWhenPrepared;
				if (videoView.seekWhenPrepared != 0)
				{
					videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
					videoView.seekWhenPrepared = 0;
				}
				if (videoView.startWhenPrepared)
				{
					videoView.mediaPlayer.start();
					videoView.startWhenPrepared = false;
					if (videoView.mediaController != null)
						videoView.mediaController.show();
				} else if (!videoView.isPlaying()
						&& (seekToPosition != 0 || videoView.getCurrentPosition() > 0))
				{
					if (videoView.mediaController != null)
						videoView.mediaController.show(0);
				}
			}
		} else
		{
			// With no known video size, the pending seek and start are applied at once, without
			// waiting for the surface.
			if (videoView.seekWhenPrepared != 0)
			{
				videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
				videoView.seekWhenPrepared = 0;
			}
			if (videoView.startWhenPrepared)
			{
				videoView.mediaPlayer.start();
				videoView.startWhenPrepared = false;
			}
		}
	}
}

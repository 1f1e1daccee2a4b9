/*
 * Records the new video size on the view, notifies its size listener and fixes the surface to that
 * size.
 */
package com.calvetix.palyer;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final VideoView videoView;

	VideoSizeListener(VideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		// Reads the size from the player rather than the callback arguments.
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();
		if (videoView.sizeChangeListener != null)
			videoView.sizeChangeListener.onSizeChanged();
		// A zero width or height leaves the surface size as it was.
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0)
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
	}
}

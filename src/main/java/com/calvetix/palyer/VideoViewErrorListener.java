/*
 * Logs a player error, hides the controller and gives the view's own error listener the first
 * chance to handle it.
 */
package com.calvetix.palyer;

import android.media.MediaPlayer;
import android.util.Log;

class VideoViewErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoView videoView;

	VideoViewErrorListener(VideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err)
	{
		Log.d(videoView.tag, "Error: " + framework_err + "," + impl_err);
		if (videoView.mediaController != null)
		{
			videoView.mediaController.hide();
		}

		// If that listener returns true, handling stops here.
		if (videoView.onErrorListener != null
				&& videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err))
		{
			return true;
		}

		if (videoView.getWindowToken() != null)
		{
			videoView.context.getResources();
		}
		// Both paths return true, which marks the error as handled for the media player.
		return true;
	}

}

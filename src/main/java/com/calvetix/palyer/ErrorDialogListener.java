/*
 * Handles a playback error by stopping the video, clearing seekDisabled and showing a blocking
 * alert whose one button stops playback again.
 */
package com.calvetix.palyer;

import android.app.AlertDialog;
import android.media.MediaPlayer;

class ErrorDialogListener implements MediaPlayer.OnErrorListener
{
	final VideoPlayerActivity activity;

	ErrorDialogListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		activity.videoView.stopPlayback();
		activity.seekDisabled = false;
		// setCancelable(false) means the dialog can only be closed with its button.
		new AlertDialog.Builder(activity).setTitle("播放错误").setMessage("视频格式无法播放")
				.setPositiveButton("取消", new ErrorCancelListener(this))
				.setCancelable(false).show();
		return false;
	}

}

/*
 * Stops playback when the error dialog's button is pressed. It reaches the activity through the
 * error listener that built the dialog.
 */
package com.calvetix.palyer;

import android.content.DialogInterface;

class ErrorCancelListener implements DialogInterface.OnClickListener
{
	final ErrorDialogListener errorListener;

	ErrorCancelListener(ErrorDialogListener errorListener)
	{
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		errorListener.activity.videoView.stopPlayback();
	}
}

/*
 * Cancel handler for the exit dialog; it does nothing, so the dialog closes and the activity stays
 * open.
 */
package com.ellavel.article;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	final BaseAppActivity activity;

	ExitCancelListener(BaseAppActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

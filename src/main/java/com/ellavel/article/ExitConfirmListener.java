/*
 * Confirm handler for the exit dialog; it finishes the activity, which then runs its onDestroy
 * cleanup.
 */
package com.ellavel.article;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final BaseAppActivity activity;

	ExitConfirmListener(BaseAppActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

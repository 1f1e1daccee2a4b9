/*
 * Cancel button of the optional-update dialog; it does nothing, and the dialog closes itself on
 * the click.
 */
package com.ellavel.startup;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable owner;

	CancelClickListener(UpdateDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

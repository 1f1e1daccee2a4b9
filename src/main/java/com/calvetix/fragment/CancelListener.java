/*
 * Handles the delete dialog's negative button; onClick does nothing, so pressing it just lets
 * AlertDialog dismiss itself.
 */
package com.calvetix.fragment;

import android.content.DialogInterface;

	class CancelListener implements
			android.content.DialogInterface.OnClickListener {
		final PartDeleteLongClickListener parent;

		CancelListener(PartDeleteLongClickListener parent) {
			this.parent = parent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}

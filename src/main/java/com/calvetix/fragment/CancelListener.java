package com.calvetix.fragment;

import android.content.DialogInterface;

	/**
	 * The cancel button's handler. It does nothing, and the dialog closes on the button press.
	 */
	class CancelListener implements
			android.content.DialogInterface.OnClickListener {
		final DeleteLongClickListener2 parent;

		CancelListener(DeleteLongClickListener2 parent) {
			this.parent = parent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}

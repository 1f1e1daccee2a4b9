/*
 * Handles the delete dialog's positive button by removing the long-pressed row from the fragment's
 * adapter list and telling the adapter to redraw.
 */
package com.calvetix.fragment;

import android.content.DialogInterface;

	class PartDeleteConfirmListener implements
			android.content.DialogInterface.OnClickListener {
		final PartDeleteLongClickListener parent;
		private final int position;

		PartDeleteConfirmListener(PartDeleteLongClickListener parent,int position) {
			this.parent = parent;
			this.position=position;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			parent.fragment.adapter.items
					.remove(position);
			parent.fragment.adapter.notifyDataSetChanged();
		}
	}

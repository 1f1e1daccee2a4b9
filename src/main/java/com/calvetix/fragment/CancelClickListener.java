/*
 * Handles the cancel button of the delete dialog by doing nothing, so the dialog simply closes and
 * the row stays.
 */
package com.calvetix.fragment;

import android.content.DialogInterface;

/** 取消删除的监听器 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener parentListener;

    CancelClickListener(DeleteLongClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Cancel handler for BaseFragmentActivity's exit dialog; it does nothing, so the dialog closes and
 * the app keeps running.
 */
package com.ellavel.article;

import android.content.DialogInterface;

class ExitNegativeListener implements DialogInterface.OnClickListener {
    final BaseFragmentActivity activity;

    ExitNegativeListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

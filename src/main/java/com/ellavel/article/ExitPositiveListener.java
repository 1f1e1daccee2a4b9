/*
 * Confirm handler for BaseFragmentActivity's exit dialog. It finishes the activity, whose
 * onDestroy then stops time recording and kills the process.
 */
package com.ellavel.article;

import android.content.DialogInterface;

class ExitPositiveListener implements DialogInterface.OnClickListener {
    final BaseFragmentActivity activity;

    ExitPositiveListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

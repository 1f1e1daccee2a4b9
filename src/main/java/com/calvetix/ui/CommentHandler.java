/*
 * Receives the result of a comment post for the comment screen. Message 1 clears the input,
 * reports success and closes the screen; message 2 only reports failure and leaves the typed text
 * in place. Other message codes are ignored.
 */
package com.calvetix.ui;

import android.os.Handler;
import android.os.Message;

import com.calvetix.R;
import com.utils.AppUtils;

class CommentHandler extends Handler {
    final CommentActivity activity;

    CommentHandler(CommentActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.commentInput.setText("");
                AppUtils.showToastRes(R.string.send_success);
                activity.finish();
                break;
            case 2:
                AppUtils.showToastRes(R.string.send_failure);
                break;
        }
    }
}

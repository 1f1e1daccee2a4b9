/*
 * Keeps a comment within the activity's weighted length limit. After each edit it shows the
 * remaining allowance, turns the count red when none is left, and removes the character just typed
 * once the limit is reached.
 */
package com.calvetix.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvetix.R;

class CommentLengthWatcher implements TextWatcher {
    final CommentActivity activity;
    private int selectionEnd;
    private CharSequence lastText;
    private int selectionStart;

    CommentLengthWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.lastText = s;
    }

    public void afterTextChanged(Editable s) {
        // num is the unused weighted budget, halved for display: maxLength 280 with a weighted
        // length of 100 gives num 180, which shows 90.
        int num = activity.maxLength - CommentActivity.getWeightedLength(activity.commentInput.getText().toString());
        activity.wordCount.setText("" + (num / 2));
        // Integer division makes num / 2 zero for num of -1, 0 or 1, so the count turns red there.
        if (num / 2 == 0) {
            activity.wordCount.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            activity.wordCount.setTextColor(activity.getResources().getColor(R.color.black));
        }
        this.selectionStart = activity.commentInput.getSelectionStart();
        this.selectionEnd = activity.commentInput.getSelectionEnd();
        // 超出长度时删除最后输入的字符
        if (CommentActivity.getWeightedLength(activity.commentInput.getText().toString()) >= activity.maxLength) {
            // Removes from one before the cursor to the selection end, which is the character just
            // typed when nothing is selected.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionEnd;
            activity.commentInput.setText(s);
            activity.commentInput.setSelection(tempSelection);
        }
    }
}

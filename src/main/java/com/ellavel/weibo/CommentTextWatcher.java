/*
 * Keeps the comment box within activity.maxLength, as measured by getWeiboLength. Shows half the
 * remaining amount in countText, and trims the text when it grows past the limit.
 */
package com.ellavel.weibo;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.AttrIds;

class CommentTextWatcher implements TextWatcher {

	CommentTextWatcher(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int count = activity.maxLength - WeiboCommentActivity.getWeiboLength(activity.commentEdit.getText().toString());
		// Integer division truncates toward zero: 10 remaining shows 5, while both 1 and -1 show 0
		// and turn red.
		activity.countText.setText(count / 2 + "");
		if (count / 2 == 0) {
			activity.countText.setTextColor(activity.getResources().getColor(AttrIds.red));
		} else {
			activity.countText.setTextColor(activity.getResources().getColor(AttrIds.black));
		}
		selectionStart = activity.commentEdit.getSelectionStart();
		selectionEnd = activity.commentEdit.getSelectionEnd();
		// Deletes from one character before the cursor to the selection end; setText runs this
		// watcher again, so trimming repeats until the text fits or the cursor reaches the start.
		if (WeiboCommentActivity.getWeiboLength(activity.commentEdit.getText().toString()) > activity.maxLength
				&& selectionStart > 0) {
			s.delete(selectionStart - 1, selectionEnd);
			// The cursor is read before setText and put back after it.
			int tempSelection = activity.commentEdit.getSelectionStart();
			activity.commentEdit.setText(s);
			activity.commentEdit.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;
	final WeiboCommentActivity activity;

}

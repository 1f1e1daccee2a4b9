/*
 * Keeps the share text within activity.maxLength, as measured by weiboLength. Writes half the
 * remaining amount through the weibo_text_tip format into tipText and countView, and trims input
 * that runs past the limit.
 */
package com.ellavel.weibo;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.ResourceIds;

class WeibofenxiangTextWatcher implements TextWatcher {
	
	
	WeibofenxiangTextWatcher(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int count = activity.maxLength - WeibofenxiangActivity.weiboLength(activity.commentEdit.getText().toString());
		activity.tipText = String.format(activity.getResources().getString(ResourceIds.weibo_text_tip), count / 2 + "");
		activity.countView.setText(activity.tipText);
		// Integer division truncates toward zero: 10 remaining shows 5, and fewer than 2 remaining
		// shows 0 or less in errorColor.
		if (count / 2 <= 0) {
			activity.countView.setTextColor(activity.errorColor);
		} else {
			activity.countView.setTextColor(activity.normalColor);
		}
		selectionStart = activity.commentEdit.getSelectionStart();
		selectionEnd = activity.commentEdit.getSelectionEnd();
		// Deletes from one character before the cursor to the selection end; setText runs this
		// watcher again, so trimming repeats until the text fits or the cursor reaches the start.
		if (WeibofenxiangActivity.weiboLength(activity.commentEdit.getText().toString()) > activity.maxLength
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
	final WeibofenxiangActivity activity;

}

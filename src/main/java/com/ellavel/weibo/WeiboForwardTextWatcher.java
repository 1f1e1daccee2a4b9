/*
 * Keeps the remaining-count label of WeiboForwardActivity in step with its comment field after
 * each edit, and trims input that runs past maxLength. The number shown is half the difference
 * between maxLength and getWeiboLength of the current text.
 */
package com.ellavel.weibo;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellavel.AttrIds;

class WeiboForwardTextWatcher implements TextWatcher {
	private CharSequence lastText;
	final WeiboForwardActivity activity;
	private int selectionEnd;
	private int selectionStart;

	WeiboForwardTextWatcher(WeiboForwardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int zishu = activity.maxLength
				- WeiboForwardActivity.getWeiboLength(activity.commentEdit
						.getText().toString());
		// Integer halving: with maxLength 280 and a length of 30 the label shows 125, while a
		// remaining value of 1 or -1 both show 0 and so turn the label red.
		activity.countText.setText(zishu / 2 + "");
		if ((zishu / 2) <= 0) {
			activity.countText.setTextColor(activity.getResources().getColor(
					AttrIds.red));
		} else {
			activity.countText.setTextColor(activity.getResources().getColor(
					AttrIds.black));
		}
		// The trim below deletes from one before the selection start to the selection end, so a
		// selection longer than one character is removed along with the character before it.
		selectionStart = activity.commentEdit.getSelectionStart();
		selectionEnd = activity.commentEdit.getSelectionEnd();

		// Past maxLength the character before the cursor is removed (deleting it calls this again,
		// until the text fits) and the cursor kept there; text set with the cursor at 0 stays.
		if ((WeiboForwardActivity.getWeiboLength(activity.commentEdit.getText()
				.toString()) > activity.maxLength)) {
			if (selectionStart > 0) {
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = activity.commentEdit.getSelectionStart();
				activity.commentEdit.setText(s);
				activity.commentEdit.setSelection(tempSelection);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

}

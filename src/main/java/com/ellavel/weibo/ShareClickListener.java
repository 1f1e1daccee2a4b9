/*
 * Dispatches clicks in WeibofenxiangActivity by view id. content_share sends the typed text,
 * content_regist opens binding, and any other id is ignored.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;

class ShareClickListener implements View.OnClickListener {

	final WeibofenxiangActivity activity;

	ShareClickListener(final WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.content_share) {
			// An empty edit box sends nothing. On send, the label is set first, then share runs,
			// then the soft keyboard is hidden from the edit box's window.
			if (!activity.commentEdit .getText().toString().equals("")) {
				activity.loadText.setText(activity.getResources().getString(ResourceIds.start_send));
				activity.share();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
			}
		} else if (v.getId() == ViewIds.content_regist) {
			activity.openBinding();
		}

	}
}

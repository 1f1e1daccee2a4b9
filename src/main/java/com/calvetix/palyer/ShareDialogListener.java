/*
 * Opens the sharing screen for the current article, using the service the user picked in the list
 * dialog.
 */
package com.calvetix.palyer;

import android.content.DialogInterface;
import android.content.Intent;

import com.ellavel.weibo.WeibofenxiangActivity;
import com.calvetix.R;
import com.utils.UrlConfig;

class ShareDialogListener implements DialogInterface.OnClickListener
{
	final VideoPlayerActivity activity;

	ShareDialogListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The index "which" is used directly on this array, so the dialog's items must follow the
		// same order and count.
		String[] sharestr = activity.getResources().getStringArray(R.array.wb_list_name_a);
		String shareName = sharestr[which];
		Intent intent = new Intent();
		intent.setClass(activity, WeibofenxiangActivity.class);
		intent.putExtra("sname", shareName);
		// The "shortID" extra carries the title and the description, separated by two spaces.
		intent.putExtra("shortID", activity.article.title + "  " + activity.article.des);
		intent.putExtra("aid", activity.article.nid);
		intent.putExtra("title", activity.article.title);
		// The share URL is the configured base URL with the article's icon path appended.
		intent.putExtra("shareURL", UrlConfig.mainUrl + activity.article.icon);
		activity.startActivity(intent);
	}
}

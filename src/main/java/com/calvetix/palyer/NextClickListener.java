/*
 * Asks the caller to play the next item by raising the intent's "index" extra and finishing with
 * result code 2.
 */
package com.calvetix.palyer;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;

	NextClickListener(VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// If "index" is absent it defaults to 0, so the result carries 1.
		int i = activity.getIntent().getIntExtra("index", 0);
		activity.getIntent().putExtra("index", i+1);
		activity.setResult(2, activity.getIntent());
		activity.finish();
	}
}

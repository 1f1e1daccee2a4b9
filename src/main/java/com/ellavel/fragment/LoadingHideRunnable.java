/*
 * Resets the list footer by setting its text to the loading_n string and hiding its progress bar.
 * It changes views, so it must run on the UI thread.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.ResourceIds;

class LoadingHideRunnable implements Runnable {
	final BaseListFragment owner;

	LoadingHideRunnable(BaseListFragment paramBaseListFragment) {
		this.owner = paramBaseListFragment;
	}

	@Override
	public void run() {
		this.owner.footerText.setText(this.owner.activity.getResources()
				.getString(ResourceIds.loading_n));
		this.owner.footerProgress.setVisibility(View.GONE);
	}

}

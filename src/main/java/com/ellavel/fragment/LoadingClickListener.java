/*
 * Click listener for the gallery's loading view; its onClick does nothing.
 */
package com.ellavel.fragment;

import android.view.View;

class LoadingClickListener implements View.OnClickListener {
	LoadingClickListener(HomeGalleryFragment paramHomeGalleryFragment) {
	}

	@Override
	public void onClick(View paramView) {
	}

}

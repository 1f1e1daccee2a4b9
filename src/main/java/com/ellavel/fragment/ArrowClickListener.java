/*
 * Handles taps on the gallery's two arrow images. The right arrow asks for the next page through
 * loadMore and the left reloads the first page; the tapped arrow is then hidden.
 */
package com.ellavel.fragment;

import android.view.View;

import com.ellavel.ViewIds;

class ArrowClickListener implements View.OnClickListener {
	final HomeGalleryFragment owner;

	ArrowClickListener(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public void onClick(View paramView) {
		if (paramView.getId() == ViewIds.right) {
			this.owner.loadMore("");
			this.owner.rightArrow.setVisibility(View.INVISIBLE);
		} else if (paramView.getId() == ViewIds.left) {
			this.owner.reloadFirstPage();
			this.owner.leftArrow.setVisibility(View.INVISIBLE);
		}
	}

}

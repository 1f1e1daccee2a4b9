/*
 * Records the selected gallery item's id in selectedPosition. GalleryAdapter ids equal positions,
 * so SwipeTouchListener reads this as the current page index. When nothing is selected, the last
 * value stays.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final HomeGalleryFragment owner;

	ItemSelectedListener(HomeGalleryFragment paramHomeGalleryFragment) {
		this.owner = paramHomeGalleryFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		this.owner.selectedPosition = paramLong;
	}

	@Override
	public void onNothingSelected(AdapterView<?> paramAdapterView) {
	}

}

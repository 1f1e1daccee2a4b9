/*
 * Click listener whose onClick does nothing; its constructor ignores the fragment it is given.
 */
package com.ellavel.fragment;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
	PlaceholderClickListener(BaseListFragment paramBaseListFragment) {
	}

	@Override
	public void onClick(View paramView) {
	}

}

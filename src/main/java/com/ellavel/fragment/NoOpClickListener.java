/*
 * Empty handler that lets the loading overlay swallow taps.
 */
package com.ellavel.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final BaseListFragment owner;

	NoOpClickListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}

/*
 * Passes a row click to onItemSelected with the row's model and position; getItemAtPosition counts
 * header views, so the position includes them.
 */
package com.ellavel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ellavel.model.BaseModel;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final BaseListFragment owner;

	ListItemClickListener(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int index,
			long l) {
		BaseModel mode = (BaseModel) adapterview.getItemAtPosition(index);
		owner.onItemSelected(mode, index);
	}
}

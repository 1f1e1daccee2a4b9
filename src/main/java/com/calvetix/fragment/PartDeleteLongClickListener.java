package com.calvetix.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press handler for favorites lists. It asks for confirmation before a row is removed.
 */
class PartDeleteLongClickListener implements AdapterView.OnItemLongClickListener {

	final PartListFragment fragment;

	PartDeleteLongClickListener(PartListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage("您确认要删除本条记录吗？")
				.setPositiveButton("确定", new PartDeleteConfirmListener(this,position))
				.setNegativeButton("取消", new CancelListener(this)).show();
		// Returning true consumes the long press, so the row's click does not also fire.
		return true;
	}
}

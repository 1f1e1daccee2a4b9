/*
 * Turns loader messages into UI changes on the fragment's handler thread: 1 shows data, 2 removes
 * the load-more footer, 6 adds it, 4 toasts a network error, 10005 puts a downloaded image into
 * the row view tagged with its URL, and 10004 toasts pageTitleId.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.ResourceIds;
import com.ellavel.model.ImageTask;
import com.utils.AppUtils;

class ListHandler extends Handler {
	final BaseListFragment owner;

	ListHandler(BaseListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message, unknown ones included, hides the loading view first.
		owner.loadingView.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			owner.showData();
			break;
		case 2:
			if (owner.listView != null && owner.footerView != null
					&& owner.listView.getFooterViewsCount() > 0) {
				owner.listView.removeFooterView(owner.footerView);
			}
			owner.postDataLoaded();
			break;
		case 4:
			AppUtils.showToastRes(ResourceIds.network_error);
			// Re-enables load-more so the user can try again.
			owner.canLoadMore = true;
			owner.postDataLoaded();
			break;
		case 6:
			if (owner.listView != null && owner.footerView != null
					&& owner.listView.getFooterViewsCount() == 0) {
				owner.listView.addFooterView(owner.footerView);
			}
			break;
		case 10005:
			ImageTask task = (ImageTask) msg.obj;
			View im = owner.listView.findViewWithTag(task.url);
			if (im != null) {
				((ImageView) im).setImageDrawable(task.bit);
				im.setVisibility(View.VISIBLE);
				if (owner.adapter != null) {
					owner.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 10004: {
			// No toast when an adapter exists but holds no rows.
			if (owner.adapter == null || owner.adapter.items.size() > 0) {
				AppUtils.showToastRes(owner.pageTitleId);
			}
			owner.postDataLoaded();
		}
			break;
		default:
			break;
		}
	}
}

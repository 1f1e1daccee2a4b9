/*
 * Applies the home fragment's view updates on the handler's thread, driven by codes posted from
 * the load threads and timer tasks. 1 rebuilds the gallery from pageData, and 5 and 6 slide the
 * left and right arrows out if they are still visible. 4 shows the network-error toast and hides
 * the loading view, 9 hides it and shows a no-more-data toast, and 10005 puts a loaded drawable
 * into the gallery view tagged with its URL. Any other code is ignored.
 */
package com.ellavel.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.ResourceIds;
import com.ellavel.model.ImageTask;
import com.utils.AppUtils;

class MessageHandler extends Handler {
	final HomeGalleryFragment owner;

	MessageHandler(HomeGalleryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			this.owner.updateGallery();
			break;
		case 5:
			// The visibility check stops a late timer from replaying the slide-out on an arrow
			// that a tap or swipe already hid.
			if (this.owner.leftArrow.getVisibility() == View.VISIBLE) {
				this.owner.leftArrow
						.startAnimation(HomeGalleryFragment.slideOutToLeft);
				this.owner.leftArrow.setVisibility(View.INVISIBLE);
			}
			break;
		case 6:
			if (this.owner.rightArrow.getVisibility() == View.VISIBLE) {
				this.owner.rightArrow
						.startAnimation(HomeGalleryFragment.slideOutToRight);
				this.owner.rightArrow.setVisibility(View.INVISIBLE);
			}
			break;
		case 4:
			AppUtils.showToast(this.owner.activity.getResources().getString(
					ResourceIds.network_error));
			this.owner.loadingView.setVisibility(View.GONE);
			break;
		case 10005:
			ImageTask localImageTask = (ImageTask) paramMessage.obj;
			// The drawable is applied only if a view tagged with that URL is still in the gallery;
			// otherwise it is dropped.
			View localView = this.owner.gallery
					.findViewWithTag(localImageTask.url);
			if (localView != null) {
				((ImageView) localView).setImageDrawable(localImageTask.bit);
				localView.setVisibility(View.VISIBLE);
			}
			break;
		case 9:
			this.owner.loadingView.setVisibility(View.GONE);
			AppUtils.showToast("无更多数据");
			break;
		default:
			return;
		}
	}
}

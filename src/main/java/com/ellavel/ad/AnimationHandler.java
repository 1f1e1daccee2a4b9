/*
 * Runs the slide-out of AdManager.currentView on the handler's thread when a timer task posts a
 * code: 1 left, 2 down, 3 right, 4 up. Any other code is ignored.
 */
package com.ellavel.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AnimationHandler extends Handler {

	final AdManager manager;
	
	AnimationHandler(AdManager manager) {
		super();
		this.manager=manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Only a visible view is animated out, so a view already hidden, as after a link tap,
			// stays as it is. currentView must be non-null here.
			if (manager.currentView.getVisibility() == View.VISIBLE) {
				manager.currentView
				.startAnimation(manager.slideOutLeft);
				manager.currentView.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (manager.currentView.getVisibility() == View.VISIBLE) {
				manager.currentView
				.startAnimation(manager.slideOutDown);
				manager.currentView.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (manager.currentView.getVisibility() == View.VISIBLE) {
				manager.currentView
				.startAnimation(manager.slideOutRight);
				manager.currentView.setVisibility(View.GONE);
			}
			break;
		case 4:
			if (manager.currentView.getVisibility() == View.VISIBLE) {
				manager.currentView
				.startAnimation(manager.slideOutUp);
				manager.currentView.setVisibility(View.GONE);
			}
			break;
		}
		super.handleMessage(msg);
	}
}

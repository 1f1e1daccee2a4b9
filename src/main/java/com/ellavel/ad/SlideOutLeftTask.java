/*
 * Timer task that posts message 1 to owner.handler, so the work runs on the handler's thread
 * instead of the timer's.
 */
package com.ellavel.ad;

import java.util.TimerTask;

class SlideOutLeftTask extends TimerTask {
	final AdManager owner;

	SlideOutLeftTask(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(1);
	}
}

/*
 * Timer task that posts message 2 to owner.handler, so the work moves onto the handler's thread.
 */
package com.ellavel.ad;

import java.util.TimerTask;

class SlideOutDownTask extends TimerTask {
	final AdManager owner;

	SlideOutDownTask(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(2);
	}
}

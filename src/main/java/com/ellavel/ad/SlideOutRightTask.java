/*
 * Timer task that, after an ad's show duration, posts message 3 so the handler slides the current
 * view out to the right.
 */
package com.ellavel.ad;

import java.util.TimerTask;

class SlideOutRightTask extends TimerTask {
	final AdManager manager;
	SlideOutRightTask(AdManager manager) {
		super();
		this.manager=manager;
	}
	@Override
	public void run() {
		manager.handler.sendEmptyMessage(3);
	}
}

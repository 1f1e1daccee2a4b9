/*
 * Timer task that posts message 4, so the manager's handler slides the current view out upward.
 */
package com.ellavel.ad;

import java.util.TimerTask;

class SlideOutUpTask extends TimerTask {
	final AdManager manager;
	SlideOutUpTask(AdManager manager) {
		super();
		this.manager=manager;
	}
	@Override
	public void run()  {
		manager.handler.sendEmptyMessage(4);
	}
}

/*
 * Timer task that posts message 5 to the home fragment's handler. The left arrow is then hidden on
 * the handler's thread, not the timer thread.
 */
package com.ellavel.fragment;

import java.util.TimerTask;

class HideLeftArrowTask extends TimerTask {
	final SwipeTouchListener owner;

	HideLeftArrowTask(SwipeTouchListener paramSwipeTouchListener) {
		this.owner = paramSwipeTouchListener;
	}

	@Override
	public void run() {
		this.owner.owner.handler.sendEmptyMessage(5);
	}

}

/*
 * Timer task that posts message 6 to the home fragment's handler. The right arrow is then hidden
 * on the handler's thread, not the timer thread.
 */
package com.ellavel.fragment;

import java.util.TimerTask;

class HideRightArrowTask extends TimerTask {
	final SwipeTouchListener owner;

	HideRightArrowTask(SwipeTouchListener paramSwipeTouchListener) {
		this.owner = paramSwipeTouchListener;
	}

	@Override
	public void run() {
	    this.owner.owner.handler.sendEmptyMessage(6);
	}

}

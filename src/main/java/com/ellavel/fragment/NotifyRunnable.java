/*
 * Posted for favourites lists when fetchData finds no rows; it empties and redraws an existing
 * adapter.
 */
package com.ellavel.fragment;

class NotifyRunnable implements Runnable {
	final DataLoadThread thread;

	NotifyRunnable(DataLoadThread dataloadthread) {
		thread = dataloadthread;
	}

	@Override
	public void run() {
		if (thread.owner.adapter != null) {
			thread.owner.clearAdapterList();
			thread.owner.adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Delayed task that reloads the current page of the fragment behind its RetryClickListener.
 */
package com.talnetra.app.fragment.message;

class RetryLoadTask implements Runnable {
	final RetryClickListener listener;

	RetryLoadTask(RetryClickListener myListener) {
		this.listener = myListener;
	}

	@Override
	public void run() {
		listener.fragment.loadData();
	}
}

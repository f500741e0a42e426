/*
 * Runnable that calls MainActivity.checkLoginAndGuide when it runs and does nothing else.
 */
package com.talnetra.app.activity.mainpage;

class MainActivityRefreshTask implements Runnable {
	final MainActivity activity;
	MainActivityRefreshTask(final MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.checkLoginAndGuide();
	}
}

/*
 * Timer task that asks ProductRefreshHandler to reload products on each period unless refreshing
 * was stopped.
 */
package com.talnetra.app.view.minecenter;

import java.util.TimerTask;

class ProductRefreshTask extends TimerTask {
	final MineCenterProductLayout productLayout;

	ProductRefreshTask(MineCenterProductLayout productlayout) {
		productLayout = productlayout;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. Sending a message to the handler moves the reload onto the
		// handler's thread.
		if (!productLayout.refreshStopped) {
			productLayout.refreshHandler.sendEmptyMessage(110);
		}
	}
}

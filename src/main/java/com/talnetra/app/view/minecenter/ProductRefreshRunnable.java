/*
 * Reloads recommended products once, when loadDelayed posts it with a 500 ms delay.
 */
package com.talnetra.app.view.minecenter;

class ProductRefreshRunnable implements Runnable {
	final MineCenterProductLayout productLayout;

	ProductRefreshRunnable(MineCenterProductLayout productlayout) {
		productLayout = productlayout;
	}

	@Override
	public void run() {
		productLayout.getProductInfo();
	}
}

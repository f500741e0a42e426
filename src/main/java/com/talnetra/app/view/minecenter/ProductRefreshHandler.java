/*
 * Runs the product reload on the Looper this handler was created on, for messages
 * ProductRefreshTask sends from its timer thread.
 */
package com.talnetra.app.view.minecenter;

import android.os.Handler;
import android.os.Message;

class ProductRefreshHandler extends Handler {
	final MineCenterProductLayout productLayout;

	ProductRefreshHandler(MineCenterProductLayout productlayout) {
		productLayout = productlayout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 110 is the code ProductRefreshTask sends; any other code is ignored.
		case 110:
			productLayout.getProductInfo();
			break;
		}
	}
}

/*
 * On each message, takes the String in msg.obj as the new product type, resets to page 0 and
 * reloads products; the label 全部 clears the type to null.
 */
package com.talnetra.app.activity;

import android.os.Handler;
import android.os.Message;

class BestMatchHandler extends Handler {
	final BestMatchActivity activity;

	BestMatchHandler(BestMatchActivity bestMatchActivity) {
		this.activity = bestMatchActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.type = (String) msg.obj;
		activity.pageIndex = 0;
		if (activity.type.equals("全部")) {
			activity.type = null;
		}
		activity.loadProducts();
	}
}

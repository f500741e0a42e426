/*
 * Broadcast receiver that calls loadData on its BaseFragmentOrder when the intent action is
 * "refreshData"; any other action is ignored.
 */
package com.talnetra.app.fragment.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseOrderRefreshReceiver extends BroadcastReceiver {
	final BaseFragmentOrder order;

	BaseOrderRefreshReceiver(BaseFragmentOrder order) {
		this.order = order;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String mAction = intent.getAction();
		if ("refreshData".equals(mAction)) {
			order.loadData();
		}
	}
}

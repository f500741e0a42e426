/*
 * Reloads the order details when a broadcast with action "refreshorderdetail" arrives, but only
 * while AppConfig.userId is non-empty and not "0". Any other action or user id is ignored.
 */
package com.talnetra.app.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;

class RefreshReceiver extends BroadcastReceiver {
	final OrderDetailsActivity activity;

	RefreshReceiver(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("refreshorderdetail".equals(intent.getAction())
				&& !UUtil.isEmptyOrNull(AppConfig.userId)&&!AppConfig.userId.equals("0") ) {
			activity.loadOrderDetail();
		}
	}
}

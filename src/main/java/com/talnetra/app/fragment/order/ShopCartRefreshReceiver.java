/*
 * Broadcast receiver that reloads the cart when AppConfig.cartRefreshAction arrives, first marking
 * the fragment as needing refresh and visible.
 */
package com.talnetra.app.fragment.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.LogUtils;

class ShopCartRefreshReceiver extends BroadcastReceiver {

	final ShopCartFragment fragment;

	ShopCartRefreshReceiver(ShopCartFragment fragment) {
		this.fragment = fragment;
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String as = intent.getAction();
		// Cleared for every incoming action, before the action is checked.
		fragment.refreshing = false;
		if (as.equals(AppConfig.cartRefreshAction)) {
			fragment.needsRefresh = true;
			fragment.visible = true;
			LogUtils.error("shopcart broadcastreceiver ");
			fragment.refreshCart();
		}
	}
}

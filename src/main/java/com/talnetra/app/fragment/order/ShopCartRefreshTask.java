/*
 * Runnable that only calls refreshCart on the fragment, for posting a cart reload.
 */
package com.talnetra.app.fragment.order;

class ShopCartRefreshTask implements Runnable {
	final ShopCartFragment fragment;

	ShopCartRefreshTask(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshCart();
	}
}

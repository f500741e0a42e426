/*
 * Removes the coupon banner header from the list when it is closed.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.view.widget.CartCallback;

class ShopCartTipRemoveCallback implements CartCallback {
	final ShopCartFragment fragment;

	ShopCartTipRemoveCallback(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClose() {
		fragment.listView.removeHeaderView(fragment.couponBanner);
		// Nulled after removal so the fragment no longer holds the detached view.
		fragment.couponBanner = null;
	}
}

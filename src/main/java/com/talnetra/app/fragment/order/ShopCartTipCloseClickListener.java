/*
 * Close handler for the loading tip: hides the loading view and starts a fresh cart reload.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class ShopCartTipCloseClickListener implements ClickCallback {
	final ShopCartFragment fragment;

	ShopCartTipCloseClickListener(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadingView.setVisibility(View.GONE);					
		fragment.refreshCart();
	}
}

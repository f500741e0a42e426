/*
 * Receives the cart list from the network and pushes it into the fragment. A non-empty list resets
 * the cart, fills the data manager and adapter, sets the global cart count and shows the bottom
 * bar only when the manager reports a valid cart. A null or empty list clears the cart state
 * instead, and a failure reports the error and hides the bottom bar.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.ShoppingCartFilter;

import java.util.List;

class ShopCartDataCallback implements ResultCallback {
	final ShopCartFragment fragment;

	ShopCartDataCallback(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	public void applyData(List<ShoppingCartFilter> cartItems) {
		fragment.finishRefresh();
		fragment.cartItems = cartItems;
		if ((fragment.cartItems != null) && (fragment.cartItems.size() != 0)) {
			// The category list comes from the first item's salesInfo, so this relies on the size
			// check above.
			fragment.shopCateList = cartItems.get(0).salesInfo.catelist;
			fragment.resetCart();
			fragment.cartDataManager.addItems(cartItems);
			fragment.cartAdapter.addDatas(cartItems);
			// The global count is the data manager's total quantity, so three lines of quantity 2
			// give 6.
			AppConfig.cartCount = fragment.cartDataManager.getTotalQty();
			fragment.dismissProgress();
			if (fragment.cartDataManager.isValid()) {
				fragment.bottomBar.setVisibility(View.VISIBLE);
			} else {
				fragment.bottomBar.setVisibility(View.GONE);
			}
		} else {
			fragment.clearCartState();
		}
	}

	@Override
	public void onFailure(int statusCode, String res) {
		ErrorMessages.reportError(fragment.getActivity(), statusCode, res);
		fragment.dismissProgress();
		fragment.finishRefresh();

		fragment.bottomBar.setVisibility(View.GONE);
		// Status -2 also shows the loading overlay.
		if (statusCode == -2) {
			fragment.showLoadingOverlay();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object data) {
		applyData((List<ShoppingCartFilter>) data);
	}
}

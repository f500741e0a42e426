/*
 * Result handler for a batch cart delete: progress is dismissed first; success removes the
 * selected items through the data manager, notifies the fragment's handler and reloads the cart
 * count, and failure shows a failure toast.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.order.BooleanCallback;
import com.talnetra.app.view.widget.CustomToast;

class ShopCartBatchDeleteCallback implements BooleanCallback {
	final ShopCartFragment fragment;

	ShopCartBatchDeleteCallback(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean succ) {
		fragment.dismissProgress();
		if (succ) {
			fragment.cartDataManager.removeSelected(fragment.cartAdapter);
			fragment.cartDataManager.notifyHandler(fragment.getHandler());
			UserHelper.loadCartCount(fragment.getActivity());
		} else {
			CustomToast.makeText(fragment.getContext(), "删除失败", CustomToast.TOAST_FAIL).show();
		}
	}
}

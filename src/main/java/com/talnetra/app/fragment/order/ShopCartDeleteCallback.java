/*
 * Result handler for deleting one cart line, holding the ShoppingCartFilter to remove: progress is
 * dismissed, success removes that item from the data manager and adapter, notifies the fragment's
 * handler and reloads the cart count, and failure shows a toast.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.order.BooleanCallback;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.ShoppingCartFilter;

class ShopCartDeleteCallback implements BooleanCallback {
	final ShopCartFragment fragment;
	final ShoppingCartFilter filter;

	ShopCartDeleteCallback(ShopCartFragment fragment, ShoppingCartFilter filter) {
		this.fragment = fragment;
		this.filter = filter;
	}

	@Override
	public void onResult(boolean succ) {
		fragment.dismissProgress();
		if (succ) {
			fragment.cartDataManager.removeItem(filter, fragment.cartAdapter);// 更新数据集
			fragment.cartDataManager.notifyHandler(fragment.getHandler());
			UserHelper.loadCartCount(fragment.getActivity());
		} else {
			CustomToast.makeText(fragment.getContext(), "删除失败", CustomToast.TOAST_FAIL).show();
		}
	}
}

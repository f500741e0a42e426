/*
 * Result handler for adding a cart item to favourites: progress is dismissed, then a success toast
 * is shown, or on failure a toast carrying the message res.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.order.CartOperationCallback;
import com.talnetra.app.view.widget.CustomToast;

class ShopCartCollectCallback implements CartOperationCallback {
	final ShopCartFragment fragment;

	ShopCartCollectCallback(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean succ, String res) {
		fragment.dismissProgress();
		if(succ){
			CustomToast.makeText(fragment.getContext(), "收藏成功", CustomToast.TOAST_SUCCESS).show();
		}else{
			CustomToast.makeText(fragment.getContext(), res, CustomToast.TOAST_FAIL).show();
		}
	}
}

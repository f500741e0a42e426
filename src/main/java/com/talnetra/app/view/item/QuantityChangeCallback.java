/*
 * Applies a cart quantity change once ShoppingCartManager reports the result.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.order.ActionResultCallback;
import com.talnetra.app.order.ShoppingCartManager;
import com.talnetra.app.util.UUtil;

class QuantityChangeCallback implements ActionResultCallback {
	final CartItemView owner;
	/**
	 * Holds the requested quantity, not a list position.
	 */
	final int index;

	QuantityChangeCallback(CartItemView view, int newIndex) {
		owner = view;
		index = newIndex;
	}

	@Override
	public void onResult(boolean success, String s) {
		if (success) {
			// On success the new count is written to both cartInfo.qty and productInfo.buyNum, and
			// the plus-minus text is updated.
			owner.cartItem.cartInfo.qty = index;
			owner.cartItem.proudctList.productInfo.buyNum = index;
			owner.quantityCountText.setText(String.valueOf(index));
			owner.stockText.setVisibility(View.GONE);
			owner.stockLabelAlt.setVisibility(View.GONE);
			owner.addButton.setVisibility(View.VISIBLE);
			// The global cart count is recomputed before the activity refresh. The row's context
			// must be an Activity for this cast.
			AppConfig.cartQuantity = ShoppingCartManager.getInstance().getTotalQuantity();
			ShoppingCartManager.getInstance().notifyActivityRefresh(
					(Activity) owner.context);
		} else {
			UUtil.showCenterToast(owner.context, s);
		}
	}
}

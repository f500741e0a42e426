/*
 * Opens a BuyDialog for a cart row's product so the user can change its spec. When the host is a
 * ShoppingCartActivity, the dialog gets the parent of that activity's content layout; otherwise it
 * gets null. It then receives the row's handler, cart item, product code, promotion id and
 * collocation id.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.dialog.BuyDialog;

class BuyDialogClickListener implements View.OnClickListener {
	final CartItemView owner;

	BuyDialogClickListener(CartItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		if ((Activity) owner.context instanceof ShoppingCartActivity)
			owner.buyDialog = (new BuyDialog(
					owner.context,
					(View) ((ShoppingCartActivity) owner.context).contentLayout.getParent(),
					true));
		else
			owner.buyDialog = (new BuyDialog(owner.context, null, true));
		String id;
		// Items with no platform info pass "0" as the promotion id.
		if (owner.cartItem.platFormInfo == null)
			id = "0";
		else
			id = owner.cartItem.platFormInfo.promotionId;
		owner.buyDialog.setHandle(owner.handler);
		owner.buyDialog.setShopCartObject(owner.cartItem);
		owner.buyDialog.setData(
				owner.cartItem.proudctList.productInfo.proD_CLS_NUM, id,
				owner.cartItem.cartInfo.collocatioN_ID, "", "", "");
		owner.buyDialog.show();
	}
}

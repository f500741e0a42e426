/*
 * Dialog button listener whose click just dismisses the GeneralDialog it was built with, leaving
 * the cart untouched.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class ShopCartCancelClickListener implements OnBtnClickL {
	final ShopCartFragment fragment;
	final GeneralDialog dialog;

	ShopCartCancelClickListener(ShopCartFragment fragment,GeneralDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();					
	}
}

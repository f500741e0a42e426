/*
 * Dialog button listener that only dismisses the GeneralDialog passed in, with no change to the
 * cart or the fragment.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class ShopCartDismissClickListener implements OnBtnClickL {
	final ShopCartFragment fragment;
	final GeneralDialog dialog;

	ShopCartDismissClickListener(ShopCartFragment fragment,GeneralDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();					
	}
}

/*
 * Dialog confirm button that dismisses the dialog, shows a submitting progress indicator and then
 * calls loadPromotions on the fragment.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class ShopCartConfirmClickListener implements OnBtnClickL {
	final ShopCartFragment fragment;
	final GeneralDialog dialog;

	ShopCartConfirmClickListener(ShopCartFragment fragment,GeneralDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
    	fragment.showProgress("正在提交...");
    	fragment.loadPromotions();		
	}
}

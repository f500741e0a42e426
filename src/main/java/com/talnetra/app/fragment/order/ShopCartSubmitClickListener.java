/*
 * Confirm button of the delete dialog for one cart line: dismisses the dialog, shows a submitting
 * progress indicator, then asks the fragment to delete the stored ShoppingCartFilter.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.vo.ShoppingCartFilter;

class ShopCartSubmitClickListener implements OnBtnClickL {
	final ShopCartFragment fragment;
	final GeneralDialog dialog;
	final ShoppingCartFilter filter;

	ShopCartSubmitClickListener(ShopCartFragment fragment,GeneralDialog dialog,ShoppingCartFilter filter) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.filter = filter;
	}
	@Override
	public void onBtnClick() {
		dialog.dismiss();
    	fragment.showProgress("正在提交...");
    	fragment.deleteItem(filter);		
	}
}

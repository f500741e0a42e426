/*
 * Closes the GeneralDialog it was built with when the dialog's button is clicked;
 * VoucherItemView.showDialog attaches it as the handler of its single neutral button.
 */
package com.talnetra.app.view.item.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DismissDialogListener implements OnBtnClickL {
        
	DismissDialogListener(VoucherItemView voucherItemView, GeneralDialog generalDialog) {
		voucherView = voucherItemView;
		dialog = generalDialog;
	}
	
	@Override
	public void onBtnClick() { 
        dialog.dismiss();
	}

	final VoucherItemView voucherView;
	final GeneralDialog dialog;
}

/*
 * Button handler that dismisses the dialog it was given and takes no other action, so the
 * fragment's state stays as it was.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DismissDialogClickListener implements OnBtnClickL {
	final FragmentRefundMoney fragment;
	final GeneralDialog dialog;
	DismissDialogClickListener(FragmentRefundMoney fragment,
			GeneralDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
	}
}

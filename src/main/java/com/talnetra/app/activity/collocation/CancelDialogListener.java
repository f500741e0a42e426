/*
 * Cancel-button handler for a GeneralDialog opened by CollocationCommentListActivity: a click only
 * dismisses that dialog and leaves the activity's state untouched.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelDialogListener implements OnBtnClickL {
	final CollocationCommentListActivity activity;
	final GeneralDialog dialog;

	CancelDialogListener(CollocationCommentListActivity activity, GeneralDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
	}
}

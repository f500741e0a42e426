/*
 * Confirm-button handler for the report dialog: it reports the comment at the list position
 * captured when the dialog was built, then dismisses the dialog.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class ConfirmActionListener implements OnBtnClickL {
	final CollocationCommentListActivity activity;
	final int position;
	final GeneralDialog dialog;

	ConfirmActionListener(CollocationCommentListActivity activity, int position, GeneralDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		// The report call is made before the dismiss.
		activity.doReport(position);
		dialog.dismiss();
	}
}

/*
 * Confirm-button handler for the delete dialog: it deletes the comment at the list position
 * captured at construction, then dismisses the dialog.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DeleteCommentConfirmListener implements OnBtnClickL {
	final CollocationCommentListActivity activity;
	final int position;
	final GeneralDialog dialog;

	DeleteCommentConfirmListener(CollocationCommentListActivity activity, int position, GeneralDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		// The delete call is made before the dismiss.
		activity.doDelete(position);
		dialog.dismiss();
	}

}

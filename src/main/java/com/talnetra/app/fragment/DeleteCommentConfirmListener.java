/*
 * Confirm button for the delete-comment dialog, bound to one list position when it is built.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DeleteCommentConfirmListener implements OnBtnClickL
{
	final NewCollocationDetailsFragment fragment;
	final int position;
	final GeneralDialog dialog;
	
	DeleteCommentConfirmListener(NewCollocationDetailsFragment fragment, int position, GeneralDialog dialog)
	{
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}
	
	public void onBtnClick() 
	{
		// Deletion starts before the dialog closes. The position is the one captured when the
		// dialog was built, so it must still point at the same row.
		fragment.deleteComment(position);
		dialog.dismiss();
	}
}

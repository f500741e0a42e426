/*
 * Confirm button bound to one list position. On click it calls the fragment's reportComment with
 * that position and then dismisses its own dialog.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DeleteReplyConfirmListener implements OnBtnClickL
{
	final NewCollocationDetailsFragment fragment;
	final int position;
	final GeneralDialog dialog;
	
	DeleteReplyConfirmListener(NewCollocationDetailsFragment fragment, int position, GeneralDialog dialog)
	{
		this.fragment = fragment;
		this.position = position;
		this.dialog = dialog;
	}
	
	public void onBtnClick() 
	{
		fragment.reportComment(position);
		dialog.dismiss();
	}
}

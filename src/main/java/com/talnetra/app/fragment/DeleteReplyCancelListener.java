/*
 * When its button is clicked, dismisses the dialog it was built with; the stored fragment is not
 * used.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DeleteReplyCancelListener implements OnBtnClickL
{
	final NewCollocationDetailsFragment fragment;
	final GeneralDialog dialog;
	
	DeleteReplyCancelListener(NewCollocationDetailsFragment fragment, GeneralDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	public void onBtnClick() 
	{
		dialog.dismiss();
	}
}

/*
 * When the SweetAlert exit dialog is confirmed, dismisses the fragment's confirmDialog rather than
 * the dialog passed in, and then finishes the hosting activity.
 */
package com.talnetra.app.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ExitDialogClickListener implements SweetAlertDialog.OnSweetClickListener
{
	final NewCollocationDetailsFragment fragment;
	
	ExitDialogClickListener(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void onClick(SweetAlertDialog dialog) 
	{
		fragment.confirmDialog.dismiss();
		fragment.getActivity().finish();
	}
}

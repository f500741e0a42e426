/*
 * Handles the result of the add-address request from AddReceviceAddressActivity. On success it
 * closes the loading dialog, shows a success toast, sets RESULT_OK and finishes the activity. On
 * failure it closes the dialog, re-enables the view that was passed in and shows the error text.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class AddAddressCallback implements ResultCallback {
	final AddReceviceAddressActivity activity;
	/**
	 * This is the view that started the request. It is re-enabled only on failure, because success
	 * finishes the activity instead.
	 */
	final View view;

	AddAddressCallback(AddReceviceAddressActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onAddAddressSuccess(String json) {
		activity.dismissLoadingDialog();
		CustomToast.makeText(activity, activity.getResources().getString(R.string.add_revicer_address_succeeded), CustomToast.TOAST_SUCCESS).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onSuccess(Object data) {
		onAddAddressSuccess((String) data);
	}

	@Override
	public void onFailure(int errorCode, String error) {
		activity.dismissLoadingDialog();
		view.setEnabled(true);
		// Concatenating with an empty string turns a null error into the text "null" rather than
		// passing null to the toast.
		CustomToast.makeText(activity, "" + error, CustomToast.TOAST_SUCCESS).show();
	}
}

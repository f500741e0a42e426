/*
 * Handles the result of the edit-address request from AddReceviceAddressActivity. Both outcomes
 * close the loading dialog and re-enable the passed view. Success also shows a fixed success
 * message, sets RESULT_OK and finishes the activity. Failure shows a fixed failure message and
 * does not use the server's error text.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class EditAddressCallback implements ResultCallback {
	final AddReceviceAddressActivity activity;
	final View view;

	EditAddressCallback(AddReceviceAddressActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onEditAddressSuccess(String json) {
		CustomToast.makeText(activity, "修改地址成功!", CustomToast.TOAST_SUCCESS).show();
		// The result is set before finish so that the calling screen receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.dismissLoadingDialog();
		view.setEnabled(true);
		activity.finish();
	}

	@Override
	public void onFailure(int errorCode, String error) {
		activity.dismissLoadingDialog();
		view.setEnabled(true);
		CustomToast.makeText(activity, "修改地址失败!", CustomToast.TOAST_SUCCESS).show();
	}

	@Override
	public void onSuccess(Object data) {
		onEditAddressSuccess((String) data);
	}

}

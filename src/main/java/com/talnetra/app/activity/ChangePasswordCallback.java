/*
 * Handles the change-password response for ChangPassWordActivity, where view is the button to
 * re-enable. On success it shows a toast, re-enables the button, clears the three password fields,
 * closes the loading dialog and finally logs out. On failure it shows an error toast, re-enables
 * the button and closes the dialog.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class ChangePasswordCallback implements ResultCallback {
    final ChangPassWordActivity activity;
    final View view;

    ChangePasswordCallback(ChangPassWordActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    public void handleChangeSuccess(String response) {
        CustomToast.makeText(activity, activity.getResources().getString(R.string.toast_change_password_success),
                CustomToast.TOAST_SUCCESS).show();
        view.setEnabled(true);
        activity.oldPassword.setText("");
        activity.newPassword.setText("");
        activity.confirmPassword.setText("");
        activity.dismissLoadingDialog();
        activity.logout();
    }

    @Override
    public void onFailure(int errorno, String strMsg) {
        // A null or empty server message falls back to the default error string.
        if (TextUtils.isEmpty(strMsg)) {
            CustomToast.makeText(activity, activity.getResources().getString(R.string.toast_change_password_error),
                    CustomToast.TOAST_FAIL).show();
        }
        else {
            CustomToast.makeText(activity, strMsg, CustomToast.TOAST_FAIL).show();
        }
        view.setEnabled(true);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object object) {
        handleChangeSuccess((String) object);
    }
}

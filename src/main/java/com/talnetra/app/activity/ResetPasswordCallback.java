/*
 * Handles the server reply to a password-recovery request from UFindPassWordActivity. It first
 * dismisses the loading dialog and re-enables submit. A returncode of 0 opens the reset-password
 * screen with the account and code captured at construction, then finishes the activity. Any other
 * code toasts the server's msg, and an empty body or a transport failure toasts a fixed failure
 * text.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback  implements ResultCallback {
    final UFindPassWordActivity activity;

    /**
     * account and verifyCode are captured when the request is made, so the next screen receives
     * the submitted values even if the fields were edited since.
     */
    final String account;
    final String verifyCode;

    ResetPasswordCallback(UFindPassWordActivity activity,String account,String verifyCode) {
        this.activity = activity;
        this.account = account;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String)result;
        handleResetResponse(response);
    }

    public void handleResetResponse(String response) {
        // The dialog and button are restored before parsing, so they are reset on every success
        // path, including a body that fails to parse as JSON.
        activity.loadingDialog.dismiss();
        activity.submitButton.setEnabled(true);
        if (TextUtils.isEmpty(response)) {
            CustomToast.makeText(activity, "找回密码失败",
                    CustomToast.TOAST_FAIL).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing msg field gives an empty message.
                String msg = jsonObject.optString("msg");
                // Missing or non-numeric "returncode" is treated as a failure.
                int returnValue = jsonObject.optInt("returncode", -1);
                switch (returnValue) {
                    case 0:
                        IntentNavigator.openResetPassword(activity, account, verifyCode);
                        activity.finish();
                        break;
                    default:
                        CustomToast.makeText(activity, msg,
                                CustomToast.TOAST_FAIL).show();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        CustomToast.makeText(activity, "找回密码失败",
                CustomToast.TOAST_FAIL).show();
        activity.submitButton.setEnabled(true);
        activity.loadingDialog.dismiss();
    }
}

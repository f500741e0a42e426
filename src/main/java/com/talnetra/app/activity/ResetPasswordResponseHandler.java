/*
 * Handles the reset-password reply for UResetPassWordActivity. A returncode of 0 shows a success
 * toast and dismisses the dialog. It then opens the login screen through Navigator and finishes
 * this screen. Every other outcome dismisses the dialog and re-enables the submit button so the
 * user can retry. This covers an empty or null body, another code, malformed JSON and a transport
 * failure.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.text.TextUtils;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.view.widget.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResponseHandler implements ResultCallback {
    final UResetPassWordActivity activity;

    ResetPasswordResponseHandler(UResetPassWordActivity activity) {
        this.activity = activity;
    }

    public void handleResetResponse(String returnJSON) {
        // Empty response shows a toast, re-enables the button and dismisses the dialog.
        if (TextUtils.isEmpty(returnJSON)) {
            CustomToast.makeText(activity, "重置密码失败!", CustomToast.TOAST_FAIL).show();
            activity.submitButton.setEnabled(true);
            activity.loadingDialog.dismiss();
        } else {
            try {
                JSONObject jSONObject = new JSONObject(returnJSON);
                // A missing "msg" gives an empty message.
                String msg = jSONObject.optString("msg");
                // Missing or non-numeric "returncode" is treated as a failure.
                switch (jSONObject.optInt("returncode", -1)) {
                    case 0:
                        CustomToast.makeText(activity, "恭喜您，密码重置成功", CustomToast.TOAST_SUCCESS).show();
                        activity.loadingDialog.dismiss();
                        // The login screen is opened with activity.context rather than the
                        // activity, and only after the dialog is dismissed.
                        new Navigator().openLogin(activity.context);
                        activity.finish();
                        break;
                    default:
                        // Server text is shown unchanged, with no default fallback, unlike the
                        // empty-body and transport-failure branches.
                        CustomToast.makeText(activity, msg, CustomToast.TOAST_FAIL).show();
                        activity.submitButton.setEnabled(true);
                        activity.loadingDialog.dismiss();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.loadingDialog.dismiss();
                activity.submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onSuccess(Object responseString) {
        handleResetResponse((String)responseString);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Transport failures ignore errorMsg and always show a fixed failure text.
        CustomToast.makeText(activity, "重置密码失败", CustomToast.TOAST_FAIL).show();
        activity.submitButton.setEnabled(true);
        activity.loadingDialog.dismiss();
    }
}

/*
 * Handles the reply to a verification-code request. Returncode 0 starts the countdown and
 * confirms, codes 2 and 6 map to fixed messages, and any other code shows the server's msg. Every
 * parsed outcome dismisses loadingDialog. A transport failure both reports through ErrorMessages
 * and shows a fixed toast.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.view.widget.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements com.talnetra.app.http.ResultCallback {
	final UFindPassWordActivity activity;

    SendCodeCallback(UFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        handleSendCodeResponse(response);
    }


    public void handleSendCodeResponse(String response) {
        // An empty response shows a toast, but loadingDialog is not dismissed on this path.
        if (TextUtils.isEmpty(response)) {
            CustomToast.makeText(activity, "验证码发送失败!",
                    CustomToast.TOAST_FAIL).show();
        } else {
            try {
                // A body that is not JSON throws here and is only logged, so none of the switch
                // branches run.
                JSONObject jsonObject = new JSONObject(response);
                // Missing or non-numeric "returncode" is treated as a failure.
                int returnValue = jsonObject.optInt("returncode", -1);
                switch (returnValue) {
                case 0:
                    // Code 0 is the only path that starts countDownButton's countdown.
                    activity.countDownButton.startCountDown();
                    CustomToast.makeText(activity, "验证码已发送!",
                            CustomToast.TOAST_SUCCESS).show();
                    activity.loadingDialog.dismiss();
                    break;
                case 2:
                    CustomToast.makeText(activity, "账号不存在",
                            CustomToast.TOAST_FAIL).show();
                    activity.loadingDialog.dismiss();
                    break;
                case 6:
                    CustomToast.makeText(activity, "发送次数不能超过3次喔!",
                            CustomToast.TOAST_FAIL).show();
                    activity.loadingDialog.dismiss();
                    break;
                // Other codes show the server's msg field as given, empty when it is absent.
                default:
                    CustomToast.makeText(activity, ""
                                    + jsonObject.optString("msg"),
                            CustomToast.TOAST_FAIL).show();
                    activity.loadingDialog.dismiss();
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        ErrorMessages.reportError(activity.context, statusCode, error);
        CustomToast.makeText(activity, "验证码发送失败!",
                CustomToast.TOAST_FAIL).show();
        activity.loadingDialog.dismiss();
    }
}

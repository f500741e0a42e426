/*
 * Handles the verification-code reply for URegisterActivity. A returncode of 0 starts the
 * countdown and confirms that the code was sent. Code 2 reports the number as already registered,
 * code 6 reports the daily send limit, and any other code shows the server's msg. Each non-zero
 * code and each transport failure re-enables the get-code control and dismisses the loading
 * dialog.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeResponseHandler implements ResultCallback {
    final URegisterActivity activity;

    VerifyCodeResponseHandler(URegisterActivity activity) {
        this.activity = activity;
    }

    public void handleVerifyCodeResponse(String returnJSON) {
        if (TextUtils.isEmpty(returnJSON)) {
            CustomToast.makeText(activity, "验证码发送失败!", CustomToast.TOAST_FAIL).show();
        } else {
            try {
                JSONObject jSONObject = new JSONObject(returnJSON);
                // Missing or non-numeric "returncode" is treated as a failure.
                switch (jSONObject.optInt("returncode", -1)) {
                    case 0:
                        // The get-code control is not re-enabled in this branch.
                        // CountdownTickRunnable does that when its counter reaches zero.
                        activity.startCountDown();
                        CustomToast.makeText(activity, "验证码已发送!", CustomToast.TOAST_SUCCESS).show();
                        activity.loadingDialog.dismiss();
                        break;
                    case 2:
                        CustomToast.makeText(activity, "手机号已注册,请直接登陆!", CustomToast.TOAST_FAIL).show();
                        activity.setGetCodeEnabled(true);
                        activity.loadingDialog.dismiss();
                        break;
                    case 6:
                        CustomToast.makeText(activity, "今日验证码已发送超过3次,已超过当日发送最大数量,请明天重试!", CustomToast.TOAST_FAIL).show();
                        activity.setGetCodeEnabled(true);
                        activity.loadingDialog.dismiss();
                        break;
                    default:
                        // Shows an empty message when "msg" is absent.
                        CustomToast.makeText(activity, "" + jSONObject.optString("msg"), CustomToast.TOAST_FAIL).show();
                        activity.setGetCodeEnabled(true);
                        activity.loadingDialog.dismiss();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(Object responseString) {
        handleVerifyCodeResponse((String) responseString);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.setGetCodeEnabled(true);
        activity.loadingDialog.dismiss();
        // Errors are reported with activity.context here, while LoginResponseHandler and
        // RegisterLoginResponseHandler pass the activity itself.
        ErrorMessages.reportError(activity.context, errorCode, errorMsg);
    }
}

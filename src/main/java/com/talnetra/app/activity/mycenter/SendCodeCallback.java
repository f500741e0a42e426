/*
 * Handles the reply to a verification-code request from ActMobilePhone, and every path first
 * closes the loading dialog. An empty reply or a network failure shows a send-failed toast.
 * Otherwise the JSON returncode picks the toast, and only code 0 starts the send button's
 * countdown.
 */
package com.talnetra.app.activity.mycenter;

import android.text.TextUtils;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements ResultCallback {
    final ActMobilePhone phone;

    SendCodeCallback(ActMobilePhone phone) {
        this.phone = phone;
    }

    public void handleSendCodeResult(String result) {
        this.phone.dismissLoadingDialog();
        if (TextUtils.isEmpty(result)) {
            CustomToast.makeText(this.phone, "验证码发送失败!", CustomToast.TOAST_FAIL).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // The return code is read as an int; a missing key or a non-numeric value throws
            // JSONException, which the catch below handles.
            int rtnCode = json.getInt("returncode");
            // Codes 0, 2 and 6 each show their own fixed toast. Any other code shows the reply's
            // "msg" value.
            switch (rtnCode) {
                case 0:
                    this.phone.sendCodeButton.startCountDown();
                    CustomToast.makeText(this.phone, "验证码已发送!", CustomToast.TOAST_SUCCESS).show();
                    return;
                case 2:
                    CustomToast.makeText(this.phone, "账号不存在", CustomToast.TOAST_FAIL).show();
                    return;
                case 6:
                    CustomToast.makeText(this.phone, "发送次数不能超过3次喔!", CustomToast.TOAST_FAIL).show();
                    return;
                default:
                    CustomToast.makeText(this.phone, "" + json.opt("msg").toString(), CustomToast.TOAST_FAIL).show();
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onFailure(int errorNumber, String errorMsg) {
        this.phone.dismissLoadingDialog();
        // Reports the error through ErrorMessages and then also shows the fixed send-failed toast.
        ErrorMessages.reportError(this.phone, errorNumber, errorMsg);
        CustomToast.makeText(this.phone, "验证码发送失败!", CustomToast.TOAST_FAIL).show();
    }

    public void onSuccess(Object result) {
        handleSendCodeResult((String) result);
    }
}

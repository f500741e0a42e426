/*
 * Handles the reply to a registration request made with the given phone number and password. A
 * returncode of 0 shows a success toast, retitles the loading dialog and records analytics. It
 * then logs straight in with the same credentials through activity.loginAccount. Any other code
 * shows the server's msg or a default failure text and logs it to analytics. It then dismisses the
 * dialog and re-enables the register button. Transport failures do the same cleanup.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.view.widget.CustomToast;
import com.tendcloud.appcpa.CpaSdk;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler implements ResultCallback {
    final URegisterActivity activity;
    final String phoneNumber;
    /**
     * phoneNumber and password are held for the success branch, which passes both to loginAccount.
     * phoneNumber also goes to CpaSdk.onRegister.
     */
    final String password;

    RegisterResponseHandler(URegisterActivity activity, String phoneNumber, String password) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    public void handleRegisterResponse(String returnJSON) {
        if (TextUtils.isEmpty(returnJSON)) {
            CustomToast.makeText(activity, "注册失败!", CustomToast.TOAST_FAIL).show();
        } else {
            try {
                String msg;
                JSONObject jSONObject = new JSONObject(returnJSON);
                // Missing or non-numeric "returncode" is treated as a failure.
                switch (jSONObject.optInt("returncode", -1)) {
                    case 0:
                        CustomToast.makeText(activity, activity.getResources().getString(2131165972), CustomToast.TOAST_SUCCESS).show();
                        // The dialog is retitled rather than dismissed, so it stays on screen
                        // while loginAccount runs.
                        activity.loadingDialog.setTitleText(activity.getResources().getString(2131165958));
                        TCAgent.onEvent(activity, Analytics.registerAction, "注册成功");
                        CpaSdk.onRegister(this.phoneNumber);
                        activity.loginAccount(this.phoneNumber, this.password);
                        break;
                    default:
                        // opt returns null for an absent key, so {"returncode":3} shows the
                        // default failure text. Any present value, even a number, is shown through
                        // toString.
                        if (jSONObject.opt("msg") == null) {
                            msg = "注册失败!";
                        } else {
                            msg = jSONObject.opt("msg").toString();
                        }
                        CustomToast.makeText(activity, msg, CustomToast.TOAST_FAIL).show();
                        TCAgent.onEvent(activity, Analytics.registerAction, "注册失败:" + msg);
                        activity.loadingDialog.dismiss();
                        activity.registerButton.setEnabled(true);

                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(Object responseString) {
        handleRegisterResponse((String) responseString);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // An empty or null error message falls back to the default registration-failure text.
        CustomToast.makeText(activity, TextUtils.isEmpty(errorMsg) ? "注册失败!" : errorMsg, CustomToast.TOAST_FAIL).show();
        activity.loadingDialog.dismiss();
        activity.registerButton.setEnabled(true);
    }
}

/*
 * Handles a login reply received by URegisterActivity. It parses the user from "info", attaches
 * the token and updates the cart count. It then dismisses the loading dialog, syncs the user,
 * posts DualFlagPayload(true, true) and finishes the screen. Unlike LoginResponseHandler it reads
 * no returncode and does not save the user to PreferenceStore itself. Transport failures dismiss
 * the dialog and report the error.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterLoginResponseHandler implements ResultCallback {
    final URegisterActivity activity;

    RegisterLoginResponseHandler(URegisterActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResponse(String returnJSON) {
        if (returnJSON != null) {
            try {
                String info;
                String token;
                JSONObject jSONObject = new JSONObject(returnJSON);
                // Any missing field throws before the dialog is dismissed here; the catch below dismisses it.
                info = jSONObject.getString("info");
                UserVo userVo = new Gson().fromJson(info, UserVo.class);
                // If "token" is absent, getString throws before the dialog is dismissed. An empty
                // value becomes an empty string.
                token = TextUtils.isEmpty(jSONObject.getString("token")) ? "" : jSONObject.getString("token");
                AppConfig.cartCount = jSONObject.getInt("cartNumber");
                userVo.unico_token = token;
                activity.loadingDialog.dismiss();
                UserHelper.syncUserFields(userVo);
                // This path posts the two-argument form, while the other login handlers in this
                // package post DualFlagPayload(true).
                EventBus.getDefault().post(new DualFlagPayload(true, true));
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
                activity.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(Object responseString) {
        handleLoginResponse((String) responseString);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.loadingDialog.dismiss();
        ErrorMessages.reportError(activity, errorCode, errorMsg);
    }
}

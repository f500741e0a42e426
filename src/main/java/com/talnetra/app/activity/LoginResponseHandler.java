/*
 * Handles the password-login reply for ULoginActivity by branching on "returncode". Code 0 stores
 * the parsed user with its token and updates the cart count. It then registers push, posts
 * DualFlagPayload(true) and caches the phone number typed in the form. Codes 2, 9999 and any other
 * code show a toast, dismiss the loading dialog and re-enable the login button. Malformed JSON and
 * transport failures do the same cleanup.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserInfoCacheVo;
import com.talnetra.app.vo.UserVo;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.appcpa.CpaSdk;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResultCallback {
    final ULoginActivity activity;

    LoginResponseHandler(ULoginActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResponse(String returnJSON) {
        if (returnJSON != null) {
            try {
                String info;
                String token;
                JSONObject jSONObject = new JSONObject(returnJSON);
                // An empty returncode string is treated as "2", the wrong-credentials branch. For
                // example, "returncode":"" gives "2" and that toast. A missing key throws
                // JSONException, which the catch below handles.
                String returnCode = TextUtils.isEmpty(jSONObject.getString("returncode")) ? "2" : jSONObject.getString("returncode");
                if (Integer.parseInt(returnCode) == 2) {
                    UUtil.showToast(activity, "账号或密码错误!");
                    activity.dismissLoadingDialog();
                    activity.loginButton.setEnabled(true);
                } else if (Integer.parseInt(returnCode) == 9999) {
                    UUtil.showToast(activity, "系统错误!");
                    activity.dismissLoadingDialog();
                    activity.loginButton.setEnabled(true);
                } else if (Integer.parseInt(returnCode) == 0) {
                    info = jSONObject.getString("info");
                    UserVo userVo = new Gson().fromJson(info, UserVo.class);
                    // UserHelper.syncUserFields runs on the freshly parsed user before
                    // isOtherLogin and the token are set on it.
                    UserHelper.syncUserFields(userVo);
                    activity.loginButton.setEnabled(true);
                    userVo.isOtherLogin = false;
                    // getString throws if "token" is absent. An empty value is stored as an empty
                    // string.
                    token = TextUtils.isEmpty(jSONObject.getString("token")) ? "" : jSONObject.getString("token");
                    userVo.unico_token = token;
                    PreferenceStore.getInstance().saveObject(UserVo.class, userVo);
                    // getInt throws JSONException if "cartNumber" is missing or not numeric. By
                    // that point the user has already been saved.
                    AppConfig.cartCount = jSONObject.getInt("cartNumber");
                    XGPushManager.registerPush(activity, userVo.getUserId());
                    EventBus.getDefault().post(new DualFlagPayload(true));
                    // Stores the phone number typed into the login form as its own cached object,
                    // separate from the UserVo.
                    UserInfoCacheVo userInfoCacheVo = new UserInfoCacheVo();
                    userInfoCacheVo.phoneNumber = activity.phoneEdit.getText().toString();
                    PreferenceStore.getInstance().saveObject(UserInfoCacheVo.class, userInfoCacheVo);
                    CpaSdk.onLogin(userVo.id);
                    TCAgent.onEvent(activity, Analytics.loginAction, "登陆成功");
                } else {
                    UUtil.showToast(activity, "登录失败");
                    activity.dismissLoadingDialog();
                    activity.loginButton.setEnabled(true);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing required key lands here. The dialog and button are
                // restored so the user can try again.
                e.printStackTrace();
                activity.dismissLoadingDialog();
                activity.loginButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onSuccess(Object responseString) {
        handleLoginResponse((String) responseString);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.dismissLoadingDialog();
        activity.loginButton.setEnabled(true);
        // The error is shown through ErrorMessages only after the UI has been restored.
        ErrorMessages.reportError(activity, errorCode, errorMsg);
    }
}

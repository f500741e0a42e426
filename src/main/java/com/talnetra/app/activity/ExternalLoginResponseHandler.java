/*
 * Callback for an external-login request. On success it merges the first returned login record
 * into the UserVo kept in PreferenceStore and saves it. It then registers push for the user, posts
 * a DualFlagPayload on EventBus and records analytics. It also overwrites AppConfig.cartCount with
 * the server's cart number. A failure touches no views and only sends message 101 to the login
 * activity's handler.
 */
package com.talnetra.app.activity;

import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.vo.LoginWithRegisterExternal;
import com.talnetra.app.vo.UserClaimsVo;
import com.talnetra.app.vo.UserVo;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.appcpa.CpaSdk;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

class ExternalLoginResponseHandler implements ResultCallback {
    final ULoginActivity activity;

    ExternalLoginResponseHandler(ULoginActivity activity) {
        this.activity = activity;
    }

    public void handleExternalLogin(List<LoginWithRegisterExternal> loginWithRegisterExternals) {
        UserVo vo;
        // A new UserVo is built only when none is stored; otherwise the stored one is updated.
        if (PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class) == null) {
            vo = new UserVo();
        } else {
            vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        }
        // A null list skips everything, so nothing is saved or posted. Only element 0 is read, so
        // a non-null list needs at least one entry.
        if (loginWithRegisterExternals != null) {
            LoginWithRegisterExternal loginWithRegisterExternal = loginWithRegisterExternals.get(0);
            vo.id = loginWithRegisterExternal.userId;
            vo.nickName = loginWithRegisterExternal.nickName;
            // Both nickname fields and both account-name fields receive the same value, keeping
            // the paired UserVo fields in step.
            vo.nick_name = loginWithRegisterExternal.nickName;
            vo.account = loginWithRegisterExternal.userName;
            vo.userName = loginWithRegisterExternal.userName;
            vo.unico_token = loginWithRegisterExternal.token;
            vo.sex_id = loginWithRegisterExternal.sex_id;
            vo.birthday = loginWithRegisterExternal.birthday;
            AppConfig.cartCount = loginWithRegisterExternal.cartNumber;
            // Only two claim types are copied, each into a pair of fields, and other claims are
            // ignored. A later claim of the same type overwrites an earlier one.
            for (UserClaimsVo userClaimsVo : loginWithRegisterExternal.userClaims) {
                if (userClaimsVo.claimType.equals("MB.MasterOfDesigner.HeadPortrait")) {
                    vo.headPortrait = userClaimsVo.claimValue;
                    vo.head_img = userClaimsVo.claimValue;
                } else if (userClaimsVo.claimType.equals("MB.MasterOfDesigner.UserSignature")) {
                    vo.userSignature = userClaimsVo.claimValue;
                    vo.self_desc = userClaimsVo.claimValue;
                }
            }
            // LoginResponseHandler sets this flag to false for password logins, so it marks which
            // login path produced the stored user.
            vo.isOtherLogin = true;
            // The user is saved before the event is posted, so anything reading PreferenceStore on
            // that event sees the updated user.
            PreferenceStore.getInstance().saveObject(UserVo.class, vo);
            XGPushManager.registerPush(activity, vo.getUserId());
            EventBus.getDefault().post(new DualFlagPayload(true));
            TCAgent.onEvent(activity, Analytics.thirdPartyLoginAction);
            CpaSdk.onLogin(vo.id);
        }
    }

    @Override
    public void onSuccess(Object responseBody) {
        // Raw cast: the body is expected to be a list of LoginWithRegisterExternal records.
        handleExternalLogin((List)responseBody);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        activity.getHandler().sendEmptyMessage(101);
    }
}

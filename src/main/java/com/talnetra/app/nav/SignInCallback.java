/*
 * Turns a SignInfoVo reply into shared AppConfig state (signInPending and quziUser) and then posts
 * the whole reply as a SignInfoPayload on the default EventBus. Null replies and failures are
 * ignored.
 */
package com.talnetra.app.nav;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.SignInfoPayload;
import com.talnetra.app.vo.minecenter.SignInfoVo;

import de.greenrobot.event.EventBus;

final class SignInCallback implements ResultCallback {

    @Override
    public void onSuccess(Object result) {
        handleSignInfo((SignInfoVo) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {

    }

    public void handleSignInfo(SignInfoVo result) {
        if (null != result) {
            // parseBoolean accepts only "true", ignoring case, so "TRUE" clears signInPending
            // while "1" or null sets it.
            if (!Boolean.parseBoolean(result.signInfo.isSign)) {//没签到
                AppConfig.signInPending = true;
            } else {
                AppConfig.signInPending = false;
            }
            AppConfig.quziUser = result.isQuzi;
            EventBus.getDefault().post(new SignInfoPayload(result));
        }
    }
}

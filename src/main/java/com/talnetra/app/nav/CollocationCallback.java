/*
 * Handles a reply carrying a BrandTipCollocationVo: it records whether a new collocation exists in
 * the shared AppConfig.hasNewCollocation flag and then broadcasts that flag on the default
 * EventBus. Failures and null replies change nothing.
 */
package com.talnetra.app.nav;

import com.talnetra.app.AppConfig;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.FlagPayload;
import com.talnetra.app.vo.BrandTipCollocationVo;

import de.greenrobot.event.EventBus;

final class CollocationCallback implements ResultCallback {
    @Override
    public void onSuccess(Object result) {
        handleCollocation((BrandTipCollocationVo) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }

    public void handleCollocation(BrandTipCollocationVo resultBrandTip) {
        if (null != resultBrandTip) {
            // Only an is_new of 1 sets the flag; 0 or any other value clears it.
            if (resultBrandTip.collocation.is_new == 1) {
                AppConfig.hasNewCollocation = true;
            } else {
                AppConfig.hasNewCollocation = false;
            }
            EventBus.getDefault().post(new FlagPayload(AppConfig.hasNewCollocation));
        }

    }
}

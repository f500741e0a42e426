/*
 * Stores a loaded MBFunTempBannerVo in BrandDetailsActivity, titles the bar with its english_name
 * and binds it to the views. A null result leaves the screen unchanged, and failures go to
 * ErrorMessages.
 */
package com.talnetra.app.activity.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MBFunTempBannerVo;

class BrandDetailsLoadCallback implements ResultCallback {
    final BrandDetailsActivity activity;

    BrandDetailsLoadCallback(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    public void handleDetail(MBFunTempBannerVo data) {
        if (data != null) {
            activity.banner = data;
            // bindBannerData takes no argument, so banner has to be assigned before it runs.
            activity.titleBar.setTitle(activity.banner.english_name);

            activity.bindBannerData();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleDetail((MBFunTempBannerVo) result);
    }
}

/*
 * Clears the loved mark after a positive result: is_love on brandDetail becomes the string "0",
 * and the same object goes back through onDetailLoaded. A zero or negative result leaves the brand
 * as it was, and failures are reported through ErrorMessages.
 */
package com.talnetra.app.activity.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class BrandLoveRemoveCallback implements ResultCallback {
    final BrandDetailActivity activity;

    BrandLoveRemoveCallback(BrandDetailActivity activity) {
        this.activity = activity;
    }

    public void handleLoveRemoved(Integer res) {
        if (res > 0) {
            activity.brandDetail.is_love = "0";
            activity.onDetailLoaded(activity.brandDetail);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleLoveRemoved((Integer) result);
    }
}

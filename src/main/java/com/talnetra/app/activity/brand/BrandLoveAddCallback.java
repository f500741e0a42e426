/*
 * Marks the brand as loved after a positive result: is_love on brandDetail becomes the string "1",
 * and the same object is passed back through onDetailLoaded. A zero or negative result changes
 * nothing, and failures are reported through ErrorMessages.
 */
package com.talnetra.app.activity.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;

class BrandLoveAddCallback implements ResultCallback {
    final BrandDetailActivity activity;

    BrandLoveAddCallback(BrandDetailActivity activity) {
        this.activity = activity;
    }

    public void handleLoveAdded(Integer res) {
        if (res > 0) {
            activity.brandDetail.is_love = "1";
            activity.onDetailLoaded(activity.brandDetail);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleLoveAdded((Integer) result);
    }
}

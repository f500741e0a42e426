/*
 * A ResultCallback tied to a DynamicBrandView. onSuccess sends the reply to onBrandLoaded, which
 * has an empty body, and onFailure drops the error number and message.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.http.ResultCallback;

/**
 * Receives the reply to the brand view report; both success and failure are ignored.
 */
class BrandViewReportCallback implements ResultCallback {
    final DynamicBrandView brandView;

    BrandViewReportCallback(DynamicBrandView brandView) {
        this.brandView = brandView;
    }

    public void onBrandLoaded(String result) {
    }

    @Override
    public void onFailure(int errorNum, String errorstr) {
    }

    @Override
    public void onSuccess(Object response) {
        // The cast still throws if the reply is not a String.
        onBrandLoaded((String) response);
    }
}

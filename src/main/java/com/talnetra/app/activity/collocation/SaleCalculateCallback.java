/*
 * Passes a price-calculation result, cast to CollcationSale, to the layout's displayPrice. A
 * failure is only logged and leaves the shown price as it was.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.collcation.CollcationSale;

class SaleCalculateCallback implements ResultCallback {

    final CollocationProductLayout layout;

    SaleCalculateCallback(CollocationProductLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((CollcationSale) result);
    }

    public void handleResult(CollcationSale t) {
        LogUtils.errorParts(CollocationProductLayout.TAG, "onSuccess ");
        layout.displayPrice(t);

    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtils.errorParts(CollocationProductLayout.TAG, "onFailure calculatePrice is error");
    }
}

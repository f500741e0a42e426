/*
 * Adapts the ApiClient.getDetailActivity response to a PlatformListCallback. The success payload
 * is cast to a list of ShopCartPlatInfoVo and passed on with an empty message, while failure
 * passes a null list and the server message.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;

import com.talnetra.app.http.ResultCallback;

import java.util.List;

class PlatformCallback implements ResultCallback {
    final ShoppingCartManager manager;
    final PlatformListCallback callback;
    PlatformCallback(ShoppingCartManager mgr, PlatformListCallback cb) {
        this.manager = mgr;
        this.callback = cb;
    }

    public void notifySuccess(List<ShopCartPlatInfoVo> result) {
        callback.onResult(true, result, "");
    }

    @Override
    public void onSuccess(Object result) {
        notifySuccess((List) result);
    }

    @Override
    public void onFailure(int status, String message) {
        callback.onResult(false, null, message);
    }
}

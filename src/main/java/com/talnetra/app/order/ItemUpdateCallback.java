/*
 * Adapts the ApiClient.updateCartQuantity response to an ActionResultCallback. Success reports
 * true with an empty message, failure reports false with the server message, and the status code
 * is not passed on.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;

class ItemUpdateCallback implements ResultCallback {
    final ShoppingCartManager manager;
    final ActionResultCallback callback;
    ItemUpdateCallback(ShoppingCartManager mgr, ActionResultCallback cb) {
        this.manager = mgr;
        this.callback = cb;
    }

    public void notifySuccess(String result) {
        callback.onResult(true, "");
    }

    @Override
    public void onSuccess(Object result) {
        notifySuccess((String) result);
    }

    @Override
    public void onFailure(int status, String message) {
        callback.onResult(false, message);
    }
}

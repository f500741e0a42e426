/*
 * Adapts the ApiClient.createFavoriteList response to a CartOperationCallback. Success reports
 * true with an empty message, failure reports false with the server message, and the status code
 * is not passed on.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;

class CartCheckCallback implements ResultCallback {
    final ShoppingCartManager manager;
    final CartOperationCallback callback;
    CartCheckCallback(ShoppingCartManager mgr, CartOperationCallback cb) {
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

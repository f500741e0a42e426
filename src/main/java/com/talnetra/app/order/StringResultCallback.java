package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;

/**
 * Maps any success to true and any failure to false; the response text and error details are
 * dropped.
 */
class StringResultCallback implements ResultCallback {
    final ShoppingCartManager2 owner;
    final BooleanCallback listener;

    StringResultCallback(ShoppingCartManager2 shoppingCartManager2, BooleanCallback listener) {
        this.owner = shoppingCartManager2;
        this.listener = listener;
    }

    public void onResponse(String response) {
        listener.onResult(true);
    }

    @Override
    public void onFailure(int i, String s) {
        listener.onResult(false);
    }

    @Override
    public void onSuccess(Object obj) {
        this.onResponse((String) obj);
    }
}

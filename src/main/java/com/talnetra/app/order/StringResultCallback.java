/*
 * Adapts a ResultCallback to a BooleanCallback. Any success reports true, whatever the string
 * content, and any failure reports false, dropping the error code and message.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;

class StringResultCallback implements ResultCallback {
    final ShoppingCartDataManager owner;
    final BooleanCallback listener;

    StringResultCallback(ShoppingCartDataManager shoppingCartDataManager, BooleanCallback listener) {
        this.owner = shoppingCartDataManager;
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

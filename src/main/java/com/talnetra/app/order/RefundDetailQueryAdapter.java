/*
 * Adapts an HTTP ResultCallback to ExchangeResultCallback for the detail-based return cancel in
 * RefundStatusUtils, passing an empty message on success.
 */
package com.talnetra.app.order;

final class RefundDetailQueryAdapter implements com.talnetra.app.http.ResultCallback {

    final ExchangeResultCallback callback;

    RefundDetailQueryAdapter(ExchangeResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object t) {
        handleSuccess((String)t);
    }

    public void handleSuccess(String t){
        callback.onResult(true, "");
    }

    @Override
    public void onFailure(int code, String message) {
        // The server message is passed on and the code is dropped.
        callback.onResult(false, message);
    }
}

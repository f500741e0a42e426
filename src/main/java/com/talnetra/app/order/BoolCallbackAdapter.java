/*
 * Adapts an HTTP ResultCallback to BoolCallback, reducing the outcome to true or false.
 */
package com.talnetra.app.order;

final class BoolCallbackAdapter implements com.talnetra.app.http.ResultCallback {

    final BoolCallback callback;

    BoolCallbackAdapter(BoolCallback callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object t){
        handleSuccess((String)t);
    }

    public void handleSuccess(String t){
        callback.onResult(true);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // The error code and the message are dropped.
        callback.onResult(false);
    }
}

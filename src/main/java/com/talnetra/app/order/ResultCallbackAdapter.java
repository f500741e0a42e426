/*
 * Adapts an HTTP ResultCallback to this package's ResultCallback, sending true with an empty
 * message or false with the server message.
 */
package com.talnetra.app.order;

final class ResultCallbackAdapter implements com.talnetra.app.http.ResultCallback {

    final ResultCallback callback;

    ResultCallbackAdapter(ResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object t) {
        // A non-String payload fails this cast.
        handleSuccess((String)t);
    }

    public void handleSuccess(String t) {
        callback.onResult(true, "");
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onResult(false, message);
    }
}

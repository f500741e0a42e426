/*
 * Adapts an HTTP ResultCallback to RefreshCallback, keeping only whether the call succeeded.
 */
package com.talnetra.app.order;

final class RefreshCallbackAdapter implements com.talnetra.app.http.ResultCallback {

    final RefreshCallback callback;

    RefreshCallbackAdapter(RefreshCallback callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object t) {
        // A non-String payload fails this cast, and the value is never read.
        handleSuccess((String)t);
    }

    public void handleSuccess(String t){
        callback.onResult(true);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        callback.onResult(false);
    }

}

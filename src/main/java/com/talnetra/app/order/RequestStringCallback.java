/*
 * A callback whose success result is cast to String and passed to an empty handler, and whose
 * failures are ignored, so the request's outcome is discarded.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;

final class RequestStringCallback implements ResultCallback {
    RequestStringCallback() {
    }

    public void handleResponse(String response) {
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }
}

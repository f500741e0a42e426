/*
 * Reports the user-info update to an HttpCallback. Transport failures go to onFail, and a received
 * body goes to onSuccess only when JsonUtils.isStatusOk accepts it, otherwise to onFail.
 */
package chat.api;

import chat.api.http.HttpResponseHandler;

class SetUserInfoCallback extends HttpResponseHandler {
    final HttpFacade client;
    final HttpCallback callback;

    SetUserInfoCallback(HttpFacade client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        if (callback != null) {
            callback.onFail(message);
        }
        UdeskLogger.log("UdeskHttpFacade", "setUserInfo = " + message);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        UdeskLogger.log("UdeskHttpFacade", "setUserInfo = " + content);
        // The body is logged and checked even with no callback set; the result of the check is
        // then simply not delivered.
        if (!JsonUtils.isStatusOk(content)) {
            if (callback != null) {
                callback.onFail(content);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(content);
            }
        }
    }
}

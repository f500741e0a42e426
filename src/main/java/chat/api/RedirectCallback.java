/*
 * Forwards the redirect request's outcome to an HttpCallback without inspecting the body. Any
 * received content goes to onSuccess as is, and only a transport failure reaches onFail; both
 * paths log even when no callback is set.
 */
package chat.api;

import chat.api.http.HttpResponseHandler;

class RedirectCallback extends HttpResponseHandler {
    final HttpFacade client;
    final HttpCallback callback;

    RedirectCallback(HttpFacade client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        if (callback != null) {
            callback.onFail(message);
        }
        UdeskLogger.log("UdeskHttpFacade", "getRedirect msg = " + message);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        UdeskLogger.log("UdeskHttpFacade", "getRedirect msg = " + content);

        if (callback != null) {
            callback.onSuccess(content);
        }
    }
}

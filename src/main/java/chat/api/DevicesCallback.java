/*
 * Reports the result of the devices request to an HttpCallback. A transport failure calls onFail
 * with its message, and a received body is passed to onSuccess when JsonUtils.isStatusOk accepts
 * it, or to onFail as is when it does not.
 */
package chat.api;

import chat.api.http.HttpResponseHandler;

class DevicesCallback extends HttpResponseHandler {
    final HttpFacade client;
    final HttpCallback callback;

    DevicesCallback(HttpFacade client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        if (callback != null) {
            callback.onFail(message);
        }
        // Failures are logged whether or not a callback is set.
        UdeskLogger.log("UdeskHttpFacade", "putDevicesJson =" + message);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (callback != null) {
            UdeskLogger.log("UdeskHttpFacade", "putDevicesJson=" + content);
            if (!JsonUtils.isStatusOk(content)) {
                if (callback != null) {
                    callback.onFail(content);
                }
            } else {
                callback.onSuccess(content);
            }
        }
    }

}

/*
 * Passes the robot request's outcome straight to an HttpCallback. A received body goes to
 * onSuccess unchecked, and a transport failure's message goes to onFail.
 */
package chat.api;

import chat.api.http.HttpResponseHandler;

class RobotJsonCallback extends HttpResponseHandler {
    final HttpFacade client;
    final HttpCallback callback;

    RobotJsonCallback(HttpFacade client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        if (callback != null) {
            callback.onFail(message);
        }
        UdeskLogger.log("UdeskHttpFacade", "getRobotJsonApi = " + message);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The body is logged after onSuccess returns and only when a callback is set, so an
        // exception thrown from onSuccess skips the log line.
        if (callback != null) {
            callback.onSuccess(content);
            UdeskLogger.log("UdeskHttpFacade", "getRobotJsonApi = " + content);
        }
    }
    
}

// Stand-in for Cordova 2.x (org.apache.cordova.api.CallbackContext), which no public registry
// serves at that version: hands a plugin's answer back to the page's cordova.exec callbacks
// (cordova.callbackFromNative, as Cordova 2.x's cordova.js expects), once.
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private static final int STATUS_OK = 1;
    private static final int STATUS_ERROR = 9;

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void success(JSONObject message) { send(true, STATUS_OK, message.toString()); }
    public void success(JSONArray message) { send(true, STATUS_OK, message.toString()); }
    public void success(String message) { send(true, STATUS_OK, JSONObject.quote(message)); }
    public void success(int message) { send(true, STATUS_OK, String.valueOf(message)); }
    public void success() { send(true, STATUS_OK, null); }
    public void error(JSONObject message) { send(false, STATUS_ERROR, message.toString()); }
    public void error(String message) { send(false, STATUS_ERROR, JSONObject.quote(message)); }
    public void error(int message) { send(false, STATUS_ERROR, String.valueOf(message)); }

    private synchronized void send(boolean ok, int status, String json) {
        if (finished) {
            return;
        }
        finished = true;
        if (webView != null) {
            webView.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + ","
                    + status + ",[" + (json == null ? "" : json) + "],false);");
        }
    }
}

/*
 * Receives a raw JSON object on success, or a numeric state and a message on failure.
 */
package com.talnetra.app.http;

import org.json.JSONObject;

public interface JsonResultListener<T> {
    public void onData(JSONObject result);

    public void onError(int state, String msg);
}

/*
 * Returns the JSON result on success or the JSON error object on failure.
 */
package com.talnetra.www.listener.sns;

import org.json.JSONObject;

public interface LoadDataCallback {
    void onSuccess(JSONObject result);

    void onFailed(JSONObject errorObject);
}

/*
 * Callback base class with empty success, failure and finish hooks; subclasses override whichever
 * hooks they use.
 */
package com.talnetra.www.listener.myapp;

import java.util.Map;

import org.json.JSONObject;

public class DatasourceHandler {

    public void onSuccess(Map<String, Object> result) {
    }

    public void onFailure(JSONObject obj) {
    }

    public void onFinish() {
    }

}

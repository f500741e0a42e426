/*
 * Converts an object to and from a JSONObject; both directions may throw JSONException.
 */
package com.talnetra.www.listener;

import org.json.JSONException;
import org.json.JSONObject;

public interface IPackJson {
    public JSONObject pack()throws JSONException;

    public void parcePack(JSONObject jsonObject)throws JSONException;
}

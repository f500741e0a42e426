/*
 * Same callbacks as OnJsonResultListener, without extending it, plus onExtendData receiving the
 * whole response JSONObject.
 */
package com.talnetra.app.interfaces;

import org.json.JSONObject;

public interface OnExtendJsonResultListener<T> {
	public void onSuccess(T result);

	public void onFailure(int errCode, String errMsg);

	public void onExtendData(JSONObject response);
}

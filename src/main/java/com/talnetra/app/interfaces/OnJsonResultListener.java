/*
 * Callback for parsed results: onSuccess with the typed value, or onFailure with a code and
 * message.
 */
package com.talnetra.app.interfaces;

public interface OnJsonResultListener<T> {
	public void onSuccess(T result);

	public void onFailure(int errCode, String errMsg);
}

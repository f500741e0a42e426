/*
 * Decodes the older envelope of status, message or info, and data into OnJsonResultListener calls.
 * Status 1 delivers data, either as text or Gson-parsed into typeParameterClass. Other statuses
 * fail with that status and message, optionally reported through ErrorMessages first. Parse errors
 * become -1 and transport errors -2.
 */
package com.talnetra.app.interfaces;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.UApplication;
import com.talnetra.app.util.LogUtils;
import com.talnetra.www.BuildConfig;

import org.apache.http.Header;

import org.json.JSONObject;

// 星云返回json规则
public class MyAsyncHttpResponseHandler<T> extends JsonHttpResponseHandler {

	private final static String TAG = MyAsyncHttpResponseHandler.class.getSimpleName();

	private OnJsonResultListener<T> mListener;

	/**
	 * 有此值才能用gson.fromJson
	 */
	final Class<T> typeParameterClass;

	/**
	 * Set only by the three-argument constructor; when true, statuses other than 1 are also passed
	 * to ErrorMessages.reportError.
	 */
	private boolean mShowErrorToast = false;

	public MyAsyncHttpResponseHandler(OnJsonResultListener<T> listener, Class<T> tc) {
		mListener = listener;
		typeParameterClass = tc;
	}
	public MyAsyncHttpResponseHandler(OnJsonResultListener<T> listener, Class<T> tc, boolean isShowErroCode) {
		mListener = listener;
		typeParameterClass = tc;
		mShowErrorToast = isShowErroCode;
	}

	private OnJsonResultListener<T> getListener() {
		// A null listener is replaced lazily by a no-op, so results are dropped instead of
		// throwing.
		if (mListener == null) {
			mListener = new OnJsonResultListener<T>() {

				@Override
				public void onSuccess(T vo) {

				}

				@Override
				public void onFailure(int errorCode, String msg) {

				}
			};
		}
		return mListener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			int status = response.getInt("status");
			String msg = "";
			if (response.has("message")) {
				msg = response.getString("message");
			}
			// info is read after message, so when both exist info wins.
			if (response.has("info")) {
				msg = response.getString("info");
			}
			// A missing status or data throws here, so such a body, even one with a failing
			// status, reaches the catch as -1 rather than its own status.
			String data = response.getString("data");
			if (status != 1) {
				LogUtils.debugParts(TAG + "***wrong message***: " + msg + " status = " + status);
				if (mShowErrorToast) {
					ErrorMessages.reportError(UApplication.mainContext, status, null);
				}
				getListener().onFailure(status, msg);
			} else {
				LogUtils.debugParts(TAG + "***success data***: " + response);
				// e.g. data "abc" with String.class reaches onSuccess as "abc", unparsed.
				if (typeParameterClass == String.class) {
					getListener().onSuccess((T) data);
				} else {
					Gson gson = new GsonBuilder().create();
					getListener().onSuccess(gson.fromJson(data, typeParameterClass));
				}
			}

		} catch (Exception e) {
			LogUtils.debugParts(TAG + "***exception data***: " + response.toString());
			LogUtils.debugParts(TAG + "***exception data***: " + e.getMessage());
			// Exception text reaches the listener only in debug builds.
			if (BuildConfig.DEBUG) {
				getListener().onFailure(-1, e.getMessage());
			} else {
				getListener().onFailure(-1, "");
			}
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		LogUtils.debugParts(TAG + "****fail data*****: " + responseString);
		getListener().onFailure(-2, ""); // 失败

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		LogUtils.debugParts(TAG + "****fail data*****: " + throwable.getMessage());
		getListener().onFailure(-2, ""); // 失败

	}

}

/*
 * Adapts an async-http JSON response handler to an OnExtendJsonResultListener. Each successful
 * response goes whole to onExtendData without parsing, and the listener's onSuccess is never
 * called here. Any exception there, and any HTTP failure, becomes onFailure with a negative code.
 */
package com.talnetra.app.interfaces;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.util.LogUtils;
import com.talnetra.www.BuildConfig;

import org.apache.http.Header;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class MBAllResponseHandler<T> extends JsonHttpResponseHandler {

    private OnExtendJsonResultListener<T> mListener;

    public MBAllResponseHandler(OnExtendJsonResultListener<T> listener, Class<T> typeParameterClass) {
        mListener = listener;
    }

    public MBAllResponseHandler(OnExtendJsonResultListener<T> listener, Type typeOfT) {
        mListener = listener;
    }

    private OnExtendJsonResultListener<T> getListener() {
        return mListener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // An exception thrown by the listener's own onExtendData is caught here and turned into
        // onFailure(-1); only debug builds pass the exception message on.
        try {
            getListener().onExtendData(response);
        } catch (Exception e) {
            LogUtils.debugParts("***exception data***: " + response.toString());
            LogUtils.debugParts("***exception data***: " + e.getMessage());
            if (BuildConfig.DEBUG) {
                getListener().onFailure(-1, e.getMessage());
            } else {
                getListener().onFailure(-1, "");
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.debugParts("****fail data*****: " + throwable.getMessage());
        // -2 marks a transport or HTTP failure, distinct from -1 for a failure while handling a
        // received body.
        getListener().onFailure(-2, ""); // 失败

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        LogUtils.debugParts("****fail data*****: " + throwable.getMessage());
        getListener().onFailure(-2, ""); // 失败

    }

}

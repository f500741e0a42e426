/*
 * Decodes a response envelope of status, data and an optional message or info into a
 * ResultCallback. A status of 1 means success: data is passed through as text when T is String,
 * and is otherwise deserialised into dataClass with Gson. Any other status becomes onFailure with
 * that status and the message. Transport failures and exceptions are logged, sent to the crash
 * reporter's track record and reported as -2 or -1.
 */
package com.talnetra.app.http;

import org.apache.http.Header;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.UApplication;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.AppConfig;
import com.netease.nis.bugrpt.CrashHandler;

import org.json.JSONObject;

public class ResultJsonHandler<T> extends JsonHttpResponseHandler {

    private final static String logTag = ResultJsonHandler.class.getSimpleName();
    final Class<T> dataClass;
    private ResultCallback<T> listener;
    /**
     * When true, statuses other than 1 also go through ErrorMessages.reportError with the
     * application instance. The two-argument constructor leaves it false.
     */
    private boolean showErrorToast = false;

    public ResultJsonHandler(ResultCallback<T> listener, Class<T> c) {
        super();
        this.dataClass = c;
        this.listener = listener;
    }

    public ResultJsonHandler(ResultCallback<T> listener, Class<T> c, boolean showErrorToast){
        super();
        this.dataClass = c;
        this.listener = listener;
        this.showErrorToast = showErrorToast;
    }

    /**
     * Lazily replaces a null listener with a NoopCallback, so every callback path can dispatch
     * without checks and the results are simply dropped.
     */
    private ResultCallback<T> getListener() {
        if (listener == null)
            listener = new NoopCallback(this);
        return listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.errorParts(logTag + "****fail data*****: " + responseString);
        final String message = UUtil.getStackTraceText(throwable);
        LogUtils.errorParts(logTag + "****fail data*****: " + message + " responseString" + " = " + responseString);
        final String crashInfo = " message = " + message + " responseString" + " = " + responseString;
        CrashHandler.getInstance().uploadTrackRecord(" MBAsyncHttpResponseHandler onFailure = " + crashInfo);
        getListener().onFailure(-2, "");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        final String message = UUtil.getStackTraceText(throwable);
        LogUtils.errorParts(logTag + "****fail data*****: " + message);
        final String crashInfo = " MBAsyncHttpResponseHandler onFailure = " + message;
        CrashHandler.getInstance().uploadTrackRecord(crashInfo);
        getListener().onFailure(-2, "");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonResult) {

        // A null body is reported with the HTTP status code as the state, unlike the fixed codes
        // used on the other failure paths.
        if (jsonResult == null) {
            getListener().onFailure(statusCode, "response is null");
            return;
        }
        Gson gson = new GsonBuilder().create();
        String msg = "";
        try {
            // status and data are required: getInt and getString throw when either key is missing,
            // which lands in the catch and reports -1. data is read as a string, so a nested
            // object reaches Gson as its JSON text.
            int state = jsonResult.getInt("status");
            String data = jsonResult.getString("data");
            if (jsonResult.has("message")) {
                msg = jsonResult.getString("message");
            }
            // info is read after message, so when both are present, info is the one reported.
            if (jsonResult.has("info")) {
                msg = jsonResult.getString("info");
            }
            if (state != 1) {
                LogUtils.errorParts(logTag  + "***wrong message***: " + msg + " status = " + state);
                if(showErrorToast){
                    ErrorMessages.reportError(UApplication.instance, state, null);
                }
                getListener().onFailure(state, msg);
            } else {
                LogUtils.error(logTag + "***success data***: " + jsonResult);
                if(dataClass==String.class){
                    getListener().onSuccess((T)data);
                }else {
                    getListener().onSuccess(gson.fromJson(data, dataClass));
                }
            }
        } catch(Exception ex){
            LogUtils.errorParts(logTag + "***exception data***: " + jsonResult.toString());
            LogUtils.errorParts(logTag  + "***exception data***: " + ex.getMessage());
            final String message = UUtil.getStackTraceText(ex) + " response" + "=  " + jsonResult.toString();
            CrashHandler.getInstance().uploadTrackRecord(" MBAsyncHttpResponseHandler onSuccess = " + message);
            if (AppConfig.enabled)
                getListener().onFailure(-1, ex.getMessage());
            else {
                getListener().onFailure(-1, "");
            }
        }
    }

}

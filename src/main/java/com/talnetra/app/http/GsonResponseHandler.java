/*
 * Turns JSON responses from the async HTTP library into typed ResultCallback results,
 * deserialising with Gson into either a Class or a generic Type, depending on the constructor
 * used. onSuccess tests the body for recognised shapes in a fixed order: a token grant, an
 * isSuccess envelope, a status of -103, a returncode body, an empty object, an info message, and
 * finally anything else as a -1 failure. Failures and exceptions are logged and sent to the crash
 * reporter's track record before the listener is told.
 */
package com.talnetra.app.http;

import org.apache.http.Header;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.TokenVo;
import com.talnetra.www.AppConfig;
import com.netease.nis.bugrpt.CrashHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class GsonResponseHandler<T> extends JsonHttpResponseHandler {

    private final static String logTag = GsonResponseHandler.class.getSimpleName();
    private ResultCallback<T> listener;
    /**
     * The chosen constructor sets exactly one of dataClass and dataType, and onSuccess uses
     * dataClass whenever it is non-null.
     */
    private Class<T> dataClass;

    private Type dataType;

    public GsonResponseHandler(ResultCallback<T> listener, Class<T> dataClass) {
        super();
        this.listener = listener;
        this.dataClass = dataClass;
    }


    public GsonResponseHandler(ResultCallback<T> listener, Type type) {
        super();
        this.listener = listener;
        this.dataType = type;
    }

    private ResultCallback<T> getListener() {
        return listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.errorParts(logTag + "****fail data*****: " + responseString);
        final String message = UUtil.getStackTraceText(throwable);
        LogUtils.errorParts(logTag + "****fail data*****: " + message + " responseString" + " = " + responseString);
        final String crashInfo = " message = " + message + " responseString" + " = " + responseString;
        CrashHandler.getInstance().uploadTrackRecord(" MBAsyncHttpResponseHandler onFailure = " + crashInfo);
        LogUtils.errorParts(logTag + "****fail data*****: " + responseString + " statusCode = " + statusCode);
        // A failed response whose body contains the errcode 40004 fragment is reported as -103
        // with a fixed user message. Every other failure becomes -2 with an empty message.
        if (responseString != null && responseString.indexOf("\"errcode\":40004") > 0) {
            LogUtils.error(logTag + "读取新的token~~~~~~!");
            getListener().onFailure(-103, "登录已超时，请稍后再重试!");
            return;
        } else {
            getListener().onFailure(-2, "");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // This JSON-bodied failure variant ignores errorResponse and always reports -2.
        final String message = UUtil.getStackTraceText(throwable);
        LogUtils.errorParts(logTag + "****fail data*****: " + message);
        final String crashInfo = " MBAsyncHttpResponseHandler onFailure = " + message;
        CrashHandler.getInstance().uploadTrackRecord(crashInfo);
        getListener().onFailure(-2, "");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // token responses are kept out of logs and crash reports
        final String loggedResponse = response != null && response.has("access_token")
                ? "{access_token hidden}" : String.valueOf(response);
        LogUtils.error(logTag + " statusCode = " + statusCode + " response = " + loggedResponse);
        try {
            // A token grant is saved in PreferenceStore and passed to Navigator.handleToken. The
            // listener then receives an empty string as T, so no further checks run on a token
            // body.
            if (response.has("access_token")) {
                final TokenVo tokenVo = new TokenVo();
                tokenVo.access_token = response.optString("access_token");
                tokenVo.expires_in = response.optLong("expires_in");
                PreferenceStore.getInstance().saveObject(TokenVo.class, tokenVo);
                Navigator navigator = new Navigator();
                navigator.handleToken(null, tokenVo);
                getListener().onSuccess((T) "");
                return;
            }
            // isSuccess counts as true only for the strings true or 1. For example, a body with
            // isSuccess 1 and results [{...}] has its array turned back into text and then
            // deserialised into T.
            if (response.has("isSuccess")) {
                final String isSuccess = response.optString("isSuccess");
                if (isSuccess.equals("true") || isSuccess.equals("1")) {
                    String results = "";
                    if (response.has("results")) {
                        // A missing, non-array or empty results entry all collapse to an empty
                        // string, which ends in onSuccess(null).
                        if(response.optJSONArray("results") == null){
                            results = "";
                        } else if(response.optJSONArray("results").length() == 0){
                            results = "";
                        }  else {
                            results = response.optJSONArray("results").toString();
                        }

                        if (results != null && !results.equals("")) {
                            // When T is String, the raw array text is passed through without Gson.
                            if (dataClass == String.class) {
                                getListener().onSuccess((T) results);
                            } else {
                                Gson gson = new GsonBuilder().create();
                                if (dataClass != null) {
                                    getListener().onSuccess(gson.fromJson(results, dataClass));
                                } else {
                                    getListener().onSuccess(gson.<T>fromJson(results, dataType));
                                }
                                // Listeners that also implement JsonResultListener get the whole
                                // response object after the typed result, but only on the Gson
                                // path.
                                if (listener instanceof JsonResultListener) {
                                    ((JsonResultListener) listener).onData(response);
                                }
                            }
                        } else {
                            getListener().onSuccess(null);
                        }
                    } else {
                        // Both branches give null, so a successful envelope without results yields
                        // onSuccess(null) whether or not a message is present.
                        if (response.has("message")) {
                            getListener().onSuccess(null);
                        } else {
                            getListener().onSuccess(null);
                        }
                    }
                    return;
                }
                // A false isSuccess reports the server message as -1 when one is present, and
                // otherwise -2 with an empty message.
                if (response.has("message")) {
                    String message = response.getString("message");
                    getListener().onFailure(-1, message);
                    return;
                }
                getListener().onFailure(-2, "");
                return;

            }
            // Only a status of exactly -103 is handled here; other status values fall through to
            // the later checks.
            if (response.has("status")) {
                if (response.getInt("status") == -103) {
                    getListener().onFailure(-103, "");
                    return;
                }
            }

            // A body with returncode goes to the listener as its whole JSON text, whatever the
            // returncode value.
            if (response.has("returncode")) {
                getListener().onSuccess((T) response.toString());
                return;
            }

            if (response.length() == 0) {
                getListener().onSuccess(null);
                return;
            }
            if (response.has("info")) {
                getListener().onFailure(-1, response.getString("info"));
                return;
            }
            getListener().onFailure(-1, "");
        } catch (Exception ex) {
            LogUtils.errorParts(logTag + "***exception data***: " + loggedResponse);
            LogUtils.errorParts(logTag + "***exception data***: " + ex.getMessage());
            final String message = UUtil.getStackTraceText(ex) + " response" + "=  " + loggedResponse;
            CrashHandler.getInstance().uploadTrackRecord(" MBAsyncHttpResponseHandler onSuccess = " + message);
            if (AppConfig.enabled)
                getListener().onFailure(-1, ex.getMessage());
            else {
                getListener().onFailure(-1, "");
            }
        }
    }

}

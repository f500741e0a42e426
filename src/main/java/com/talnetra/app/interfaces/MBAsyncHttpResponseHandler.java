/*
 * Turns JSON responses from the newer backend into OnJsonResultListener calls by checking which
 * marker field the body carries. In order: a token body is stored and reported as success, an
 * isSuccess body is decoded from its results array, a status of -103 and a returncode body are
 * passed on, and anything else fails. Failure codes are -1 for a server message or exception, -2
 * for transport errors or a missing message, and -103 for an expired login.
 */
package com.talnetra.app.interfaces;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.TokenVo;
import com.talnetra.www.BuildConfig;

import org.apache.http.Header;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 新平台的返回json规则
 */
public class MBAsyncHttpResponseHandler<T> extends JsonHttpResponseHandler {


    private final static String TAG = MBAsyncHttpResponseHandler.class.getSimpleName();

    /**
     * Only one of typeParameterClass or classType is set, depending on which constructor built the
     * handler.
     */
    private OnJsonResultListener<T> mListener;
    private Class<T> typeParameterClass;
    private Type classType;

    public MBAsyncHttpResponseHandler(OnJsonResultListener<T> listener, Class<T> typeParameterClass) {
        mListener = listener;
        this.typeParameterClass = typeParameterClass;
    }

    public MBAsyncHttpResponseHandler(OnJsonResultListener<T> listener, Type typeOfT) {
        mListener = listener;
        this.classType = typeOfT;
    }

    private OnJsonResultListener<T> getListener() {
        return mListener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // token responses are not written to the log
        LogUtils.debugParts(TAG + " statusCode = " + statusCode + " response = "
                + (response != null && response.has("access_token") ? "[token]" : response));
        try {
            // Checked first, so a body with access_token is treated as a token even if it also has
            // isSuccess. The token is saved to PreferenceStore and passed to saveSoaToken with a
            // null context, and the listener gets an empty string cast to T.
            if (response.has("access_token")) {
                TokenVo vo = new TokenVo();
                vo.access_token = response.optString("access_token");
                vo.expires_in = response.optLong("expires_in");
                PreferenceStore.getInstance().saveObject(TokenVo.class, vo);
                new ChangeOldMbVoidProxy().saveSoaToken(null, vo);
                getListener().onSuccess((T) "");
            } else if (response.has("isSuccess")) {
                String isSuccess = response.optString("isSuccess");

                // Both the string "true" and "1" count as success; optString also turns a JSON
                // boolean true into "true".
                if (isSuccess.equals("true") || isSuccess.equals("1")) {
                    String data = "";
                    if (response.has("results")) {
                        // optJSONArray returns null when results is null or not an array, so an
                        // object there ends as a null success, the same as an empty array.
                        if (response.optJSONArray("results") == null) {
                            data = "";
                        } else if (response.optJSONArray("results").length() == 0) {
                            data = "";
                        } else {
                            data = response.optJSONArray("results").toString();
                        }
                    }

                    if (data == null || data.equals("")) {
                        getListener().onSuccess(null);
                    } else {
                        // For String.class the listener receives the results array as raw JSON
                        // text, e.g. "[{...}]", without Gson.
                        if (typeParameterClass == String.class) {
                            getListener().onSuccess((T) data);
                        } else {
                            Gson gson = new GsonBuilder().create();
                            // Uses the Class from the first constructor; otherwise Gson parses
                            // with the generic Type, which can describe parameterized types such
                            // as lists.
                            if (typeParameterClass != null)
                                getListener().onSuccess(gson.fromJson(data, typeParameterClass));
                            else
                                getListener().onSuccess(gson.fromJson(data, classType));
                            // onExtendData runs only on this Gson path, after onSuccess, and only
                            // when the listener object also implements OnExtendJsonResultListener.
                            if (mListener instanceof OnExtendJsonResultListener)
                                ((OnExtendJsonResultListener) mListener).onExtendData(response);
                        }

                    }

                } else {

                    // A failed isSuccess body reports its message with -1; without a message the
                    // code is -2 and the text empty.
                    if (response.has("message")) {

                        String errMsg = response.getString("message");
                        getListener().onFailure(-1, errMsg);

                    } else {
                        getListener().onFailure(-2, "");
                    }
                }
            } else if (response.has("status") && response.getInt("status") == -103) {
                String msg = "";
                getListener().onFailure(-103, msg);
            } else if (response.has("returncode")) {
                // A returncode body is not checked further: the whole JSON text goes to onSuccess
                // cast to T.
                getListener().onSuccess((T) response.toString());
            } else if (response.length() == 0) {
                // An empty object {} counts as success with a null result.
                getListener().onSuccess(null);
            } else if (response.has("info")) {
                getListener().onFailure(-1, response.getString("info"));
            } else {
                getListener().onFailure(-1, "");
            }

        } catch (Exception e) {
            LogUtils.debugParts(TAG + "***exception data***: "
                    + (response.has("access_token") ? "[token]" : response.toString()));
            LogUtils.debugParts(TAG + "***exception data***: " + e.getMessage());
            if (BuildConfig.DEBUG) {
                getListener().onFailure(-1, e.getMessage());
            } else {
                getListener().onFailure(-1, "");
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.debugParts(TAG + "****fail data*****: " + responseString + " statusCode = " + statusCode);
        // errcode 40004 inside the failure body becomes -103 with a login-timeout message; indexOf
        // must be above 0, which a body starting with { satisfies.
        if (null != responseString && responseString.indexOf("\"errcode\":40004") > 0) {
            LogUtils.debugParts(TAG + "读取新的token~~~~~~!");

            getListener().onFailure(-103, "登录已超时，请稍后再重试!");
        } else {
            getListener().onFailure(-2, ""); // 失败
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        LogUtils.debugParts(TAG + "****fail data*****: " + throwable.getMessage());
        getListener().onFailure(-2, ""); // 失败

    }


}

/*
 * Adapts the async HTTP library's JSON callbacks to a JsonResultListener. A parsed JSON object
 * goes straight to onData, and either failure overload reports error code -2 with an empty
 * message. If the listener itself throws while consuming the data, the exception is logged and
 * turned into onError(-1), with the exception text included only when AppConfig.enabled is set.
 */
package com.talnetra.app.http;

import org.apache.http.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.util.LogUtils;
import com.talnetra.www.AppConfig;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class CallbackJsonHandler<T> extends JsonHttpResponseHandler {

    /**
     * Must be non-null, because each callback calls it directly without a check.
     */
    private JsonResultListener<T> listener;

    public CallbackJsonHandler(JsonResultListener<T> listener, Class<T> c) {

        this.listener = listener;
    }

    public CallbackJsonHandler(JsonResultListener<T> listener, Type type) {

        this.listener = listener;
    }

    private JsonResultListener<T> getListener() {

        return listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtils.error("****fail data*****: " + throwable.getMessage());
        getListener().onError(-2, "");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        LogUtils.error("****fail data*****: " + throwable.getMessage());
        getListener().onError(-2, "");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonResult) {

        // The try covers only the listener's own work, so an exception inside onData becomes an
        // onError(-1) call instead of propagating out of onSuccess.
        try {
            getListener().onData(jsonResult);
        } catch (Exception ex) {
            LogUtils.error("***exception data***: " + jsonResult.toString());
            LogUtils.error("***exception data***: " + ex.getMessage());
            if (AppConfig.enabled) {
                getListener().onError(-1, ex.getMessage());
            } else {
                getListener().onError(-1, "");
            }
        }
    }

}

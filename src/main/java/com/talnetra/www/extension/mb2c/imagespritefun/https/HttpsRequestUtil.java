/*
 * Wraps each service call in a JSON envelope holding the token, service name, client info, method
 * and message, and posts it through a Volley queue to one fixed HTTPS address; the raw response
 * string goes to the caller. The public overloads fill in a default retry policy and a false
 * tokenRefreshed flag before reaching the private worker. On a token error code, the worker
 * fetches a fresh token via getToken, stores it and replays the call once with tokenRefreshed set.
 * Timing and log text live in static fields shared by every request. The worker sets startTime and
 * logs when it queues a request, and the response handlers and HttpListener append the elapsed
 * time, write the log and advance step.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.https;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talnetra.www.FaFa;
import com.talnetra.www.LogHelper;
import com.talnetra.www.PubConst;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.UrlConstant;
import com.talnetra.www.manager.SettingsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送http 的工具类..
 *
 *
 */
public class HttpsRequestUtil {

    /**
     * Created from SingleRequestQueue on the first post. getToken depends on this, since it is
     * only reached from a response to a request that was already queued.
     */
    private static RequestQueue mQueue;
    private static final String TAG = "HttpRequestUtil";
    public final static String POST = "POST";
    public final static String GET = "GET";
    /**
     * Public counter advanced after each logged response, and written into the log text so a
     * request line can be paired with its response.
     */
    public static int step = 0;
    private static long startTime;      //请求的开始时间
    /**
     * Log line started when a request is queued and completed by whichever handler runs next. It
     * is reset to empty after being written.
     */
    private static String logs;

    static String device_model = Build.MODEL; // 设备型号
    static String version_release = Build.VERSION.RELEASE; // 设备版本号
    String version_sdk = Build.VERSION.SDK;


    /**
     * 发送Post请求的类..
     *
     * @param context         上下文...
     * @param ServiceName     服务名..例如"MUser"
     * @param MethodName      方法名..例如“findUserById”
     * @param requestType     请求类型,分POST和GET..
     * @param params          参数..
     * @param successListener 成功回调
     * @param errorListener   失败回调
     */
    public static void doHttpsVolleyPost(final Context context, final String ServiceName,
                                         final String MethodName, final String requestType, final JSONObject params,
                                         final Response.Listener<String> successListener, final Response.ErrorListener errorListener) {
        // DefaultRetryPolicy(2500, 1, 1.0f) gives a 2500 ms first timeout and one retry. Volley
        // adds timeout times multiplier before retrying, so the retry waits up to 5000 ms.
        doHttpsVolleyPost(context, ServiceName, MethodName, requestType, params, successListener, errorListener, new DefaultRetryPolicy(2500, 1, 1.0f));
    }


    public static void doHttpsVolleyPost(final Context context, final String ServiceName,
                                         final String MethodName, final String requestType, final JSONObject params,
                                         final Response.Listener<String> successListener, final Response.ErrorListener errorListener, final RetryPolicy retryPolicy) {
        // Public callers always start with tokenRefreshed false, which allows one token refresh
        // and replay per call.
        doHttpsVolleyPost(context, ServiceName, MethodName, requestType, params, successListener, errorListener, retryPolicy, false);
    }

    private static void doHttpsVolleyPost(final Context context, final String ServiceName,
                                         final String MethodName, final String requestType, final JSONObject params,
                                         final Response.Listener<String> successListener, final Response.ErrorListener errorListener, final RetryPolicy retryPolicy, final boolean tokenRefreshed) {
        JSONObject jsonObject = null;
        // The token is read from settings on every attempt, so a replay carries the token saved by
        // getToken's callback.
        String token=SettingsManager.getSettingsManager(context).getToken();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("AccessToken", token);
            jsonObject.put("ServiceName", ServiceName);
            jsonObject.put("Esb-ClientInfo", device_model + ";android" + version_release);
            // The method name is sent prefixed by the request type, e.g. "POST:findUserById". The
            // HTTP method itself is POST whatever requestType says.
            jsonObject.put("MethodName", requestType + ":" + MethodName);
            if (params != null) {
                // params travel as a nested JSON string, not as a JSON object. With null params
                // the Message key is left out.
                jsonObject.put("Message", params.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonStringRequest objRequest = new JsonStringRequest(Request.Method.POST, PubConst.HTTPS_ADDRESS, jsonObject.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A success body containing "40003" or "40004" is treated as a token failure. The
                // client fetches a new token and replays the whole request once. If the replay
                // gets the same answer, the body is passed on to the caller.
                if (tokenRefreshed || (!response.contains("40003") && !response.contains("40004"))) {
                    // Elapsed time is measured from the shared startTime up to this response, then
                    // step is appended.
                    logs += "***Success*****花费的毫秒数：" + (System.currentTimeMillis() - startTime) + "毫秒***" + step + ">>>";
                    LogHelper.d(TAG, logs + response);
                    LogHelper.writeHttpDurationFile(logs);
                    logs = "";
                    step++;
                    if (successListener != null)
                        successListener.onResponse(response);
                } else {
                    getToken(new IRequestTokenHandler() {
                        @Override
                        public void onSuccess(String token) {
                            LogHelper.d(TAG, "get token success");
                            // The token is saved before the replay so that the replay's envelope
                            // picks it up.
                            SettingsManager.getSettingsManager(FaFa.getApp()).setString("token", token);
                            doHttpsVolleyPost(context, ServiceName, MethodName, requestType, params, successListener, errorListener, retryPolicy, true);
                        }

                        @Override
                        public void onFailed(VolleyError tokenError) {
                            LogHelper.d(TAG, "get token failed");
                            // If fetching the token fails, the caller receives the token request's
                            // error, not the original response.
                            if (errorListener != null)
                                errorListener.onErrorResponse(tokenError);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogHelper.d(TAG, "request error " + volleyError.getMessage());
                // An error whose message mentions either code gets the same single
                // refresh-and-replay as a success body. A null or empty message goes straight to
                // the caller.
                if (!tokenRefreshed && volleyError.getMessage() != null && !volleyError.getMessage().equals("") && (volleyError.getMessage().contains("40003") || volleyError.getMessage().contains("40004"))) {
                    getToken(new IRequestTokenHandler() {
                        @Override
                        public void onSuccess(String token) {
                            LogHelper.d(TAG, "get token success");
                            SettingsManager.getSettingsManager(FaFa.getApp()).setString("token", token);
                            doHttpsVolleyPost(context, ServiceName, MethodName, requestType, params, successListener, errorListener, retryPolicy, true);
                        }

                        @Override
                        public void onFailed(VolleyError tokenError) {
                            LogHelper.d(TAG, "get token failed");
                            if (errorListener != null)
                                errorListener.onErrorResponse(tokenError);
                        }
                    });

                } else {
                    // On this path the caller's error listener runs before logging, while the
                    // success path logs first.
                    if (errorListener != null)
                        errorListener.onErrorResponse(volleyError);
                    logs += "***Failed*****花费的毫秒数：" + (System.currentTimeMillis() - startTime) + "毫秒***" + step + ">>>";
                    LogHelper.d(TAG, logs + volleyError.getMessage());
                    LogHelper.writeHttpDurationFile(logs);
                    logs = "";
                    step++;
                }
            }
        });
        // The same policy object is passed on to a replay, so the replay gets the same timeout and
        // retry count.
        objRequest.setRetryPolicy(retryPolicy);
        if (mQueue == null)
            mQueue = SingleRequestQueue.getRequestQueue(context);

        // Timing starts just before queuing, and the log prefix records step, service, method and
        // request type.
        startTime = System.currentTimeMillis();
        logs = "<<<" + step + "***服务名：" + ServiceName + "***方法名：" + MethodName + "***请求方式:" + requestType;
        mQueue.add(objRequest);
    }

    /**
     * Posts the app id and secret to the token address and hands back the access_token field.
     * optString yields an empty token rather than failing when that field is absent.
     */
    private static void getToken(final IRequestTokenHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppId", "android-zxs");
            jsonObject.put("Secret", UrlConstant.SECRET);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, PubConst.HTTP_TOKEN, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String token = response.optString("access_token");
                handler.onSuccess(token);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handler.onFailed(volleyError);
            }
        });
        // Uses mQueue directly, so it must run after doHttpsVolleyPost has created the queue.
        mQueue.add(stringRequest);
    }


    public interface IRequestTokenHandler {
        void onSuccess(String token);

        void onFailed(VolleyError tokenError);
    }


    /**
     * Logs the elapsed time for a JSONObject response using the same shared fields; the response
     * is not passed anywhere else.
     */
    public static class HttpListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            logs += "***花费的毫秒数：" + (System.currentTimeMillis() - startTime) + "毫秒***" + step + ">>>";
            LogHelper.d(TAG, (logs + jsonObject.toString()));
            LogHelper.writeHttpDurationFile(logs);
            logs = "";
            step++;
        }
    }


}

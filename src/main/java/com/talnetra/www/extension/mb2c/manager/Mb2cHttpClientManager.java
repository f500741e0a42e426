/*
 * Sends service calls through one shared AsyncHttpClient. A call runs through send and then
 * withToken, which first fetches an AccessToken if the settings hold none. convertParams then
 * builds the envelope with the stored token, and the reply is relayed to the caller's handler. If
 * the service refuses the token, the call is made once more with a fresh one. The token is kept in
 * SettingsManager under KEY_TOKEN between calls.
 */
package com.talnetra.www.extension.mb2c.manager;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.config.ServiceMapping;
import com.talnetra.www.FaFa;
import com.talnetra.www.LogHelper;
import com.talnetra.www.PubConst;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.UrlConstant;
import com.talnetra.www.manager.SettingsManager;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * mb2c 服务调用：按方法名把参数装进服务总线的信封（AccessToken、ServiceName、Esb-ClientInfo、
 * "GET:方法名"/"POST:方法名"、Message 为参数的 JSON），发往 PubConst.HTTPS_ADDRESS。
 */
public class Mb2cHttpClientManager {
	public final static String GET = "GET";
	public final static String POST = "POST";

	private static Mb2cHttpClientManager instance;
	/**
	 * Every request, including the token fetch, goes through this client, so clearup cancels them
	 * all.
	 */
	private final AsyncHttpClient client = new AsyncHttpClient();

	public static synchronized Mb2cHttpClientManager getInstance() {
		if (instance == null) {
			instance = new Mb2cHttpClientManager();
		}
		return instance;
	}

	/**
	 * 退出时取消未完成的请求，下次 getInstance 重新建立。
	 */
	public static synchronized void clearup() {
		if (instance != null) {
			instance.client.cancelAllRequests(true);
			instance = null;
		}
	}

	public void asyncGetRelativeUrl(String methodName, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
		send(GET, methodName, params, responseHandler, true);
	}

	public void asyncPostRelativeUrl(String methodName, Map<String, Object> params, AsyncHttpResponseHandler responseHandler) {
		send(POST, methodName, params, responseHandler, true);
	}

	/**
	 * 发出调用；服务答 errcode 40003/40004（AccessToken 无效或过期）时清掉它，取新的再发一次（同 HttpsRequestUtil）。
	 */
	private void send(final String mode, final String methodName, final Map<String, Object> params,
			final AsyncHttpResponseHandler responseHandler, final boolean retry) {
		withToken(new Runnable() {
			public void run() {
				AsyncHttpResponseHandler reply = new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						// Only the first attempt forwards the start message, so the caller sees a
						// single start even when a retry follows.
						if (retry) {
							responseHandler.sendStartMessage();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
						// Clearing the stored token makes withToken fetch a new one for the second
						// attempt. That attempt runs with retry false, so a second refusal reaches
						// the caller as a normal success.
						if (retry && tokenRefused(body)) {
							SettingsManager.getSettingsManager(FaFa.getApp()).setString(SettingsManager.KEY_TOKEN, "");
							send(mode, methodName, params, responseHandler, false);
						} else {
							// Finish is sent only by the attempt that ends the call, so the caller
							// gets one success or failure and one finish.
							responseHandler.sendSuccessMessage(statusCode, headers, body);
							responseHandler.sendFinishMessage();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
						responseHandler.sendFailureMessage(statusCode, headers, body, error);
						responseHandler.sendFinishMessage();
					}
				};
				if (GET.equals(mode)) {
					client.get(PubConst.HTTPS_ADDRESS, convertParams(methodName, params, GET), reply);
				} else {
					client.post(PubConst.HTTPS_ADDRESS, convertParams(methodName, params, POST), reply);
				}
			}
		});
	}

	private static boolean tokenRefused(byte[] body) {
		try {
			// A body that is not JSON, is null, or has no errcode counts as not refused, because
			// optInt gives 0 and any parse error is caught.
			int code = new JSONObject(new String(body, "UTF-8")).optInt("errcode");
			return code == 40003 || code == 40004;
		} catch (Exception notJson) {
			return false;
		}
	}

	/**
	 * 没有 AccessToken 时先向 PubConst.HTTP_TOKEN 取一个（AppId、Secret，同 HttpsRequestUtil），存入设置后再发请求。
	 */
	private void withToken(final Runnable call) {
		final SettingsManager settings = SettingsManager.getSettingsManager(FaFa.getApp());
		if (!TextUtils.isEmpty(settings.getToken())) {
			call.run();
			return;
		}
		StringEntity body;
		try {
			JSONObject json = new JSONObject();
			json.put("AppId", LogHelper.APP_ID);
			json.put("Secret", UrlConstant.SECRET);
			body = new StringEntity(json.toString(), "UTF-8");
			body.setContentType("application/json");
		} catch (Exception e) {
			e.printStackTrace();
			call.run();
			return;
		}
		// Both outcomes run the call. On success the call runs after access_token is stored; on
		// either failure it runs with the token still unset, so the caller's request is never
		// dropped.
		client.post(FaFa.getApp(), PubConst.HTTP_TOKEN, body, null,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						settings.setString(SettingsManager.KEY_TOKEN, response.optString("access_token"));
						call.run();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						call.run();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						call.run();
					}
				});
	}

	/**
	 * Sends to a full URL with the given parameters as they are: no envelope, no token and no
	 * retry.
	 */
	public void asyncGetAbsoluteUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}

	/**
	 * 地址的最后一段（去掉查询串）即方法名，如 ".../WxCollocationCommentCreate?x=1" 得 "WxCollocationCommentCreate"。
	 */
	public String urlToMethodName(String url) {
		if (url == null) {
			return "";
		}
		int query = url.indexOf('?');
		String path = query < 0 ? url : url.substring(0, query);
		// Trailing slashes are stripped first, so ".../Foo/?x=1" still gives "Foo"; a string with
		// no slash is returned whole, up to the query.
		while (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	static RequestParams convertParams(String methodName, Map<String, Object> params, String mode) {
		RequestParams res = new RequestParams();
		// The token is read when the request is built, which is after withToken has had its chance
		// to store a new one.
		res.put("AccessToken", SettingsManager.getSettingsManager(FaFa.getApp()).getToken());
		res.put("ServiceName", ServiceMapping.getInstance().get(methodName));
		// Esb-ClientInfo is the device model, then ";android", then the OS release; MethodName
		// joins mode and method, for example "POST:WxCollocationCommentCreate".
		res.put("Esb-ClientInfo", Build.MODEL + ";android" + Build.VERSION.RELEASE);
		res.put("MethodName", mode + ":" + methodName);
		// Message is left out entirely when params is null or empty.
		if (params != null && !params.isEmpty()) {
			res.put("Message", new Gson().toJson(params));
		}
		return res;
	}
}

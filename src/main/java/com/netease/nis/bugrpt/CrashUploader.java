/*
 * Sends report payloads to a fixed upload service by HTTP POST. upload picks the endpoint from the
 * report type and calls postData up to MAX_RETRY_COUNT times, stopping at the first attempt that
 * gets a 200 response. buildHeadJson and encodeParams prepare the body that callers pass in: a
 * JSON head with SDK version, app id, upload time and an encoded flag, and a form-urlencoded
 * string of key/value pairs. TIMEOUT_MS is public and mutable and is read on each new connection,
 * so changing it affects every later post.
 */
package com.netease.nis.bugrpt;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传接口
 * 
 */
public final class CrashUploader {
	/**
	 * 上传服务地址
	 */
	private static final String BASE_URL = "http://reports.example";
	/**
	 * SDK当前版本号
	 */
	private static String version = "1.0.0";
	/**
	 * 连接或者读取超时时间，单位毫秒
	 */
	public static int TIMEOUT_MS = 3000;
	/**
	 * 最大尝试次数
	 */
	private static int MAX_RETRY_COUNT = 3;

	/**
	 * 崩溃信息上传地址
	 * 
	 * @return 上传地址
	 */
	private static String getCrashUploadUrl() {
		return BASE_URL + "/uploadCrashLogInfo.do";
	}

	/**
	 * 拼装http头部文件
	 * 
	 * @param appID
	 *            应用id
	 * @return Head文件字符串
	 */
	public static String buildHeadJson(String appID, boolean hasFirstInit) {
		JSONObject headJson = new JSONObject();
		try {
			headJson.put("version", version);
			headJson.put("appid", appID);
			// Upload time is epoch milliseconds as a string, taken when the head is built rather
			// than when it is posted, so retries send the same value.
			headJson.put("uploadtime", String.valueOf(System.currentTimeMillis()));
			// The flag is written as the string "1" or "0", not as a JSON boolean.
			if (hasFirstInit) {
				headJson.put("isencoded", "1");
			} else
				headJson.put("isencoded", "0");
		} catch (JSONException ex) {
		}
		return headJson.toString();
	}

	/**
	 * 拼装urlencode后的请求参数
	 * 
	 * @param params
	 *            参数
	 * @param encode
	 *            编码格式
	 * @return urlencode后的参数
	 */
	public static String encodeParams(Map<String, String> params, String encode) {
		String result = "";
		try {
			StringBuilder sb = new StringBuilder();
			// A null or empty map yields an empty string. Only values are URL-encoded; keys are
			// appended unchanged, so callers must pass keys that are already form-safe. Example:
			// {a="x y", b=null} gives "a=x+y&b=", in the map's iteration order.
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
					sb.append(stringStringEntry.getKey()).append("=");
					String value = stringStringEntry.getValue();
					if (value == null)
						value = "";
					sb.append(URLEncoder.encode(value, encode)).append("&");
				}
				// Removes the trailing '&' left by the last pair; this is only reached when at
				// least one pair was appended.
				sb.deleteCharAt(sb.length() - 1);
			}
			// Assigned only after the whole loop succeeds, so an unsupported charset name leaves
			// the result empty rather than partial.
			result = sb.toString();
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * post数据到服务端
	 * 
	 * @param str
	 *            上传内容
	 * @param type
	 *            上传类型
	 * @return 上传成功
	 */
	public static boolean upload(String str, int type) {
		String uploadUrl = "";
		switch (type)
		{
			case UploadType.TYPE_START_UP:
				uploadUrl = getStartUpUploadUrl();
				break;
			// Any type other than the start-up type, including unknown values, goes to the crash
			// endpoint.
			case UploadType.TYPE_CRASH:
			default:
				uploadUrl = getCrashUploadUrl();
				break;
		}
		boolean ret = false;
		try {
			// 最多尝试三次
			for (int retryCount = 0; retryCount < MAX_RETRY_COUNT; retryCount++) {
				// post数据
				ret = postData(str, uploadUrl);
				// Failed attempts are retried at once with no delay, so one call makes at most
				// MAX_RETRY_COUNT posts.
				if (ret) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * POST 数据到服务端
	 * 
	 * @param str
	 *            post data
	 * @param uploadUrl
	 *            post url
	 * @return boolean 成功与否
	 */
	private static boolean postData(String str, String uploadUrl) {
		boolean result = false;
		try {
			// Content-Length is computed from these same bytes, so the header matches what is
			// written.
			byte[] data = str.getBytes();
			URL url = new URL(uploadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			int responseCode = conn.getResponseCode();
			// Only exactly 200 counts as success; other codes, timeouts and IO errors all return
			// false and let upload try again.
			result = responseCode == 200;
			if (!result) {
				new StringBuilder("sendPostReq failed,return code:").append(conn.getResponseCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 启动信息上传地址
	 * 
	 * @return 上传地址
	 */
	private static String getStartUpUploadUrl() {
		return BASE_URL + "/client/api/uploadStartUpInfo.do";
	}
}

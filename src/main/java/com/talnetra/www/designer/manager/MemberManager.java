/*
 * Fetches a user's growth records from a relative URL, with userId as its one parameter, and hands
 * them to a MemberInfoLintener. One instance is created on first use and shared. The last result
 * is kept in the list field, which every failure path passes on, so a failure can deliver null
 * (before any success) or the list from an earlier call.
 */
package com.talnetra.www.designer.manager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.model.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberManager {

	private static MemberManager memberManager;
	/**
	 * Shared by every request on the singleton; a failure reports whatever value it holds.
	 */
	private List<MemberInfo> list = null;

	/**
	 * Creates the instance on the first call and returns that one afterwards.
	 */
	public static MemberManager getInstance() {
		if (memberManager == null) {
			memberManager = new MemberManager();
		}
		return memberManager;
	}

	/**
	 * 获取用户成长信息
	 */
	public void getMemberInfo(String userId, final MemberInfoLintener infoLintener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("SysUserGrowthFilter", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// optBoolean gives false when "isSuccess" is missing, which counts as
						// failure and reports the current list.
						if (response.optBoolean("isSuccess")) {
							try {
								// Reset before parsing, so a JSONException below reports an empty
								// list rather than an older one.
								list = new ArrayList<MemberInfo>();
								// getJSONArray throws JSONException instead of returning null when
								// "results" is missing or not an array, so the catch covers that
								// case.
								JSONArray jsonArray = response.getJSONArray("results");
								if (jsonArray == null) {
									infoLintener.onCallBack(list);
								} else {
									Gson gson = new Gson();
									list = gson.fromJson(jsonArray.toString(),
											new TypeToken<List<MemberInfo>>() {
											}.getType());
									infoLintener.onCallBack(list);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								infoLintener.onCallBack(list);
							}
						} else {
							infoLintener.onCallBack(list);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						// Both failure overloads report the current list, as a false isSuccess
						// does.
						infoLintener.onCallBack(list);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						infoLintener.onCallBack(list);
					}

				});

	}

	/**
	 * 数据加载回掉
	 * 
	 * 
	 */
	public interface MemberInfoLintener {
		public void onCallBack(List<MemberInfo> data);
	}

}

/*
 * Calls one staff-attribute lookup URL in two directions: user id to fafa_jid, and fafa_jid to
 * ldap_uid. Both methods send the same three form fields, differing only in which attribute is the
 * key (bytype) and which one is asked back (returnattrs). Both parse the reply's "list" array with
 * Gson into ImAttentInfo objects. Each callback outcome ends in one refresh call on the caller's
 * RefreshLintener: the parsed list, or null for a non-zero or missing returncode, a parse
 * exception or a request failure.
 */
package com.talnetra.www.designer.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.extension.mb2c.model.ImAttentInfo;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.manager.SnsLoadDataManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取用户jid
 * 
 */

public class JidMananager {

	/**
	 * 获取jid
	 * 
	 * @param userIds
	 * @param refreshLintener
	 *            接口回掉
	 */

	public void getJidByUserId(String userIds, final RefreshLintener refreshLintener) {
		// userIds is sent as the list field exactly as given, with no splitting or encoding here.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("bytype", "ldap_uid"));
		nameValuePair.add(new BasicNameValuePair("list", userIds));
		nameValuePair.add(new BasicNameValuePair("returnattrs", "fafa_jid"));
		SnsLoadDataManager.getInstance().postRelativeUrl("/interface/get/staff/attrs",
				nameValuePair, new LoadDataCallback() {

					@Override
					public void onSuccess(JSONObject obj) {
						// A returncode other than 0 reports null to the callback, as a failure
						// does.
						if (obj.optInt("returncode", -1) == 0) {
							// If "list" is missing, optJSONArray gives null and toString throws;
							// the catch then reports null.
							try {
								Gson gson = new Gson();
								List<ImAttentInfo> imAttentInfos = gson.fromJson(obj
										.optJSONArray("list").toString(),
										new TypeToken<List<ImAttentInfo>>() {
										}.getType());
								refreshLintener.refresh(imAttentInfos);
							} catch (Exception e) {
								e.printStackTrace();
								refreshLintener.refresh(null);
							}
						} else {
							refreshLintener.refresh(null);
						}
					}

					@Override
					public void onFailed(JSONObject obj) {
						// A failed request reports null too, so the caller cannot tell it from a
						// bad returncode.
						refreshLintener.refresh(null);
					}

				});
	}

	/**
	 * 获取ldap_uid
	 * @param jids
	 * @param refreshLintener
	 */
	public void getJidByFafaJid(String jids, final RefreshLintener refreshLintener) {
		// The reverse lookup: jids are the keys and ldap_uid is asked back, parsed into the same
		// ImAttentInfo type.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("bytype", "fafa_jid"));
		nameValuePair.add(new BasicNameValuePair("list", jids));
		nameValuePair.add(new BasicNameValuePair("returnattrs", "ldap_uid"));
		SnsLoadDataManager.getInstance().postRelativeUrl("/interface/get/staff/attrs",
				nameValuePair, new LoadDataCallback() {

					@Override
					public void onSuccess(JSONObject obj) {
						// As above, a non-zero returncode reports null.
						if (obj.optInt("returncode", -1) == 0) {
							try {
								Gson gson = new Gson();
								List<ImAttentInfo> imAttentInfos = gson.fromJson(obj
										.optJSONArray("list").toString(),
										new TypeToken<List<ImAttentInfo>>() {
										}.getType());
								refreshLintener.refresh(imAttentInfos);
							} catch (Exception e) {
								e.printStackTrace();
								refreshLintener.refresh(null);
							}
						} else {
							refreshLintener.refresh(null);
						}
					}

					@Override
					public void onFailed(JSONObject obj) {
						refreshLintener.refresh(null);
					}

				});
	}

	/**
	 * 数据加载回掉
	 * 
	 * 
	 */
	public interface RefreshLintener {
		/**
		 * data is null on any failure, and can be an empty list when the reply's array is empty.
		 */
		public void refresh(List<ImAttentInfo> data);
	}

}

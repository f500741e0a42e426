/*
 * Holds data-source definitions taken from an app setting and fetches their data over HTTP POST.
 * init registers each item under an "appid-itemId" key, and both fetch methods look items up by
 * that key. The JSON reply is turned into nested maps according to the item's field mapping, and
 * the result is cached per key. traverseData and subTargetPath then read values out of those maps
 * by dotted paths.
 */
package com.talnetra.www.manager;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.listener.myapp.DatasourceHandler;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.xmpp.packet.mapp.Datasource;
import com.talnetra.www.xmpp.packet.mapp.DatasourceItem;
import com.talnetra.www.xmpp.packet.mapp.Field;
import com.talnetra.www.xmpp.packet.mapp.MappSetting;
import com.talnetra.www.xmpp.packet.mapp.Mapping;
import com.talnetra.www.xmpp.packet.mapp.ParameterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DatasourceManager {
	private static DatasourceManager sDatasourceManager;
	/**
	 * The cache of mapped results, keyed like mapDataItem. An entry is only replaced after a
	 * mapping succeeds.
	 */
	private Map<String, Map<String, Object>> mData;
	private Context mContext;
	private Map<String, DatasourceItem> mapDataItem;

	private DatasourceManager(Context context) {
		mData = new ConcurrentHashMap<String, Map<String, Object>>();
		mapDataItem = new HashMap<String, DatasourceItem>();
		mContext = context;
	}

	public static DatasourceManager getInstance(Context context) {
		if (sDatasourceManager == null)
			synchronized (DatasourceManager.class) {
				if (sDatasourceManager == null)
					sDatasourceManager = new DatasourceManager(context);
			}

		return sDatasourceManager;
	}

	public static void clearup() {
		sDatasourceManager = null;
	}

	/**
	 * With no data source the call does nothing. Items are keyed through genId, so with appid "a1"
	 * and item id "d2" the key is "a1-d2". A repeated key overwrites the earlier item.
	 */
	public void init(MappSetting mapp) {
		Datasource ds = mapp.getDataSource();
		if (ds != null) {
			List<DatasourceItem> items = ds.getDatasourceItems();
			for (DatasourceItem item : items)
				mapDataItem.put(genId(mapp.getBasicinfo().getAppid(),
						item.getId()), item);
		}
	}

	/**
	 * Blocking variant. An unknown id returns null without sending a request. If parsing or
	 * mapping throws, the method returns null and the cached value is kept.
	 */
	public Map<String, Object> getDataFromServer(String id) {
		Map<String, Object> data = null;
		DatasourceItem item = mapDataItem.get(id);
		if (item != null) {
			String s = FaFaHttpClient.postAbsoluteUrl(item.getURL().trim(),
					genParaList(item));

			try {
				JSONObject jo = new JSONObject(s);
				data = mapping(item.getResult().getMapping(), jo);
				// 加入缓存
				mData.put(id, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * Nothing is sent and the handler is never called for an unknown id. A mapping error is
	 * reported to handler.onFailure with the raw response, and the cache is left unchanged.
	 */
	public void getDataFromServer(final String id, final DatasourceHandler handler) {
		final DatasourceItem item = mapDataItem.get(id);
		if (item != null) {
			FaFaHttpClient.asyncPostAbsoluteUrl(item.getURL().trim(),
					genParaRequest(item), new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								Map<String, Object> data = mapping(item.getResult().getMapping(), response);
								// 加入缓存
								mData.put(id, data);
								handler.onSuccess(data);
							} catch (Exception e) {
								handler.onFailure(response);
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							handler.onFailure(errorResponse);
						}

						@Override
						public void onFinish() {
							handler.onFinish();
						}
					});
		}
	}

	public Map<String, Object> getDataFromCache(String id) {
		return mData.get(id);
	}

	/**
	 * Builds the cache key. An item id containing "-" can give the same key for different appid
	 * and item pairs.
	 */
	public String genId(String appid, String dsItemId) {
		return String.format("%s-%s", appid, dsItemId);
	}

	/**
	 * Walks nested maps one dotted segment at a time. With {"a":{"b":5}} and target "a.b", it
	 * looks up "a", then recurses with "b" and returns 5. A missing key or a non-map value at any
	 * step yields null.
	 */
	public Object traverseData(Object data, String target) {
		try {
			if (data != null && data instanceof Map) {
				@SuppressWarnings({ "unchecked"})
				Map<String, Object> tmp = (Map<String, Object>) data;
				int idx = target.indexOf(".");

				if (idx == -1)
					data = tmp.get(target);
				else {
					String s = target.substring(0, idx);
					data = traverseData(tmp.get(s),
							target.substring(idx + 1, target.length()));
				}
			} else
				data = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Drops the first dotted segment, so "ds.list.name" becomes "list.name". A string with no dot
	 * is returned unchanged.
	 */
	public String subTargetPath(String dsStr) {
		int idx = dsStr.indexOf(".");

		return idx != -1 ? dsStr.substring(idx + 1, dsStr.length()) : dsStr;
	}

	/**
	 * Returns null rather than an empty list when the item has no parameters. genParaRequest
	 * follows the same rule for the async call.
	 */
	private List<NameValuePair> genParaList(DatasourceItem item) {
		List<NameValuePair> result = null;
		if (item.getParameter() != null) {
			List<ParameterItem> list = item.getParameter().getParameterItems();
			if (list != null && list.size() != 0) {
				result = new ArrayList<NameValuePair>();
				for (ParameterItem pi : list)
					result.add(new BasicNameValuePair(pi.getName(), pi
							.getValue()));
			}
		}

		return result;
	}

	private RequestParams genParaRequest(DatasourceItem item) {
		RequestParams result = null;
		if (item.getParameter() != null) {
			List<ParameterItem> list = item.getParameter().getParameterItems();
			if (list != null && list.size() != 0) {
				result = new RequestParams();
				for (ParameterItem pi : list)
					result.put(pi.getName(), pi.getValue());
			}
		}

		return result;
	}

	/**
	 * Each field's type decides its handling: attribute copies the value as a string, array maps
	 * each element with the field's sub-mapping, and element maps one nested object. Results are
	 * stored under the field's mapTo name, and fields of any other type are skipped.
	 */
	private Map<String, Object> mapping(Mapping map, JSONObject data) {
		Map<String, Object> result = new HashMap<String, Object>();
		List<Field> fields = map.getFields();
		for (Field field : fields) {
			String name = field.getName();
			String type = field.getType();

			if ("attribute".equals(type)) {
				result.put(field.getMapTo(), data.optString(name));
			} else if ("array".equals(type)) {
				JSONArray ja = data.optJSONArray(name);
				Mapping mp = field.getMapping();

				// A missing array or sub-mapping skips this field; the fields after it are still
				// mapped.
				if (ja == null || mp == null)
					continue;

				int length = ja.length();
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < length; i++)
					list.add(mapping(mp, ja.optJSONObject(i)));

				result.put(field.getMapTo(), list);
			} else if ("element".equals(type)) {
				JSONObject jo = data.optJSONObject(name);
				Mapping mp = field.getMapping();

				// The same applies to a missing element, which skips only this field; the
				// remaining fields are still mapped.
				if (jo == null || mp == null)
					continue;

				result.put(field.getMapTo(), mapping(mp, jo));
			}
		}

		return result;
	}
}

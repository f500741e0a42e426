/*
 * Loads the topic list from the MB2C theme query into a ListView and opens ActTopic with the
 * tapped topic's id, name and image URL plus the topic page address. onFillData first copies the
 * stored server config's address into the static topUrl, then posts the query, and the reply
 * replaces the adapter's contents. Because topUrl is static, it holds the last loaded value for
 * every instance.
 */
package com.talnetra.www.designer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.www.R;
import com.talnetra.www.designer.adapter.RightImageAdapter;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import com.talnetra.www.extension.mb2c.activity.ActTopic;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationTopic;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页右侧菜单:按上架时间列出专题,点击打开专题页。
 */
public class RightFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/** 专题页地址(服务端配置的专题页 U_SHARE_TOPIC_URL),首页广告位的专题也用它打开 */
	public static String topUrl;

	private RightImageAdapter adapter;

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_right;
	}

	@Override
	protected void initialView() {
		ListView listView = (ListView) findViewById(R.id.lv_right_topic);
		adapter = new RightImageAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onFillData() {
		ServerConfigVo config = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
		// Without a stored config, topUrl keeps its earlier value, which may be null, and that
		// value is passed on when a topic is tapped.
		if (config != null) {
			topUrl = config.config.U_SHARE_TOPIC_URL;
		}
		// The theme query is sent with an empty parameter map.
		Map<String, Object> params = new HashMap<String, Object>();
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(Mb2cPubConst.MB2C_QUERY_THEME, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						JSONArray results = response.optJSONArray("results");
						// A reply without isSuccess true or without a results array leaves the
						// current list unchanged.
						if (!response.optBoolean("isSuccess") || results == null) {
							return;
						}
						List<CollocationTopic> topics = new Gson().fromJson(results.toString(),
								new TypeToken<List<CollocationTopic>>() {
								}.getType());
						// Clearing before adding makes repeated loads replace the list instead of
						// appending to it.
						adapter.clearData();
						adapter.addData(topics);
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollocationTopic topic = adapter.getItem(position);
		Bundle b = new Bundle();
		// The opened screen gets the topic id under the key "type", not "id".
		b.putString("type", topic.getId());
		b.putString("title", topic.getName());
		b.putString("key_top_url", topUrl);
		b.putString("imageUrl", topic.getTopiC_URL());
		Intent intent = new Intent(getActivity(), ActTopic.class);
		intent.putExtras(b);
		startActivity(intent);
	}
}

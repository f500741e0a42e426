/*
 * Shows a pull-to-refresh list of comments, first seeded with any comments passed in the intent
 * and then replaced by a server load. Four intent strings supply an identifying name/value pair
 * and a type name/value pair. These are kept in fields so that each pull repeats the same query.
 * Replies fill the adapter, and the refresh indicator is cleared when each request ends.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.adapter.ProductCommentAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CommentFilter;
import com.talnetra.www.manager.SettingsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品评论更多评论
 * 
 */
public class ActProductCommentList extends BaseActivity implements OnRefreshListener<ListView> {
	// 数据列表
	private PullToRefreshListView lvCommentList;
	// 列表适配器
	private ProductCommentAdapter adapter;
	// 获取评论的名称
	private String paramName;
	/** 标示id或名称 */
	private String paramValue;
	// 传过来的类型id
	private String paramTypeName;

	/** 类型参数值 */
	private String paramTypeValue;

	/** 按钮-顶 */
	private Button btnTop;
	/** 标签-标题 */
	private TextView lblTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mb2c_act_comment_list);

		lvCommentList = (PullToRefreshListView) findViewById(R.id.lvCommentList);

		lblTitle = (TextView) findViewById(R.id.lblTitle);
		lblTitle.setText("评论列表");

		btnTop = (Button) findViewById(R.id.btnTop);
		btnTop.setVisibility(View.GONE);

		Intent intent = getIntent();
		paramName = intent.getStringExtra("key_comment_collocation_id_key");
		paramValue = intent.getStringExtra("key_comment_collocation_id_value");
		paramTypeName = intent.getStringExtra("key_comment_collocation_sourceid_key");
		paramTypeValue = intent.getStringExtra("key_comment_collocation_sourcetype_value");
		List<CommentFilter> list = intent.getParcelableArrayListExtra("key_comment_list");

		adapter = new ProductCommentAdapter(getApplicationContext(), true);
		// 如果有评论数据，则添加到列表中
		if (list != null) {
			adapter.addAll(list);
		}

		lvCommentList.setAdapter(adapter);
		lvCommentList.setOnRefreshListener(this);

		// The first load runs even when comments were passed in, so the seeded rows show only
		// until the reply replaces them.
		loadCommentList(paramName, paramValue);

	}

	/**
	 * 获取所有评论信息
	 * 
	 * @param name
	 *            标示参数名称
	 * @param value
	 *            标示参数值
	 */
	private void loadCommentList(String name, String value) {
		// The request carries the identifying pair, the type pair and the current user id. If both
		// pair names are equal, the type value overwrites the identifying value.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(name, value);
		params.put(paramTypeName, paramTypeValue);

		params.put("UserId", SettingsManager.getSettingsManager(this).getUserId());
		Mb2cHttpClientManager manager = Mb2cHttpClientManager.getInstance();

		manager.asyncGetRelativeUrl("WxCollocationCommentFilter", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// Only a reply whose isSuccess flag is true is parsed; a missing flag counts as
				// false and shows the error message.
				if (response.optBoolean("isSuccess")) {
					JSONArray array = response.optJSONArray("results");
					Gson gson = new Gson();
					// The TypeToken keeps the generic element type at runtime, so Gson builds a
					// list of CommentFilter from the results array's JSON text.
					List<CommentFilter> list = gson.fromJson(array.toString(), new TypeToken<List<CommentFilter>>() {
					}.getType());

					if (list != null) {
						// 列表增加条目
						adapter.clear();
						adapter.addAll(list);
						adapter.notifyDataSetChanged();
					}
				} else {
					alertMessage(getResources().getString(R.string.txt_get_data_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				alertMessage(getResources().getString(R.string.txt_get_data_error));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				alertMessage(getResources().getString(R.string.txt_get_data_error));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				lvCommentList.onRefreshComplete();
			}

		});

	}

	/**
	 * 返回按钮点击事件
	 * 
	 * @param view
	 */
	public void btnBackClick(View view) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> arg0) {
		loadCommentList(paramName, paramValue);
	}

}

/*
 * Shows a paged grid of one brand's products, using the brand id and display name from the
 * launching intent. onCreate binds the views, wires the listeners and requests page one. Each
 * reply is parsed and appended to the adapter, and onFinish always ends the refresh animation.
 * Pulling down restarts from an empty adapter. Pulling up requests the next page until the
 * server's total is covered. pageIndex, pageTotal and the adapter are shared between the listeners
 * and the response handler.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.mb2c.adapter.ActBrandItemAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ProductClsByBrandIdFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActBrandItem extends BaseActivity {

	private TextView lblTitle;
	private String name, id;
	private PullToRefreshGridView mPullToRefreshGridView;
	private List<ProductClsByBrandIdFilter> mProductClsByBrandIdFilter;
	private ActBrandItemAdapter mActBrandItemAdapter;
	private Button mButton;
	private RelativeLayout mRelativeLayout;
	/**
	 * Page numbers start at 1. pageTotal holds the item count from the last successful reply and
	 * stays 0 until one arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 14;
	private int pageTotal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand);
		// The extras must exist and carry "id" and "branD_NAME". name is read before initControl,
		// which puts it in the title.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		name = bundle.getString("branD_NAME");
		// initControl must run before initListener, which attaches to the grid and button that
		// initControl looks up.
		initControl();
		initListener();
		initData();
	}

	private void initControl() {
		mRelativeLayout = (RelativeLayout) findViewById(R.id.no_goods);
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		lblTitle.setText(name);
		mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gridview);
		mButton = (Button) findViewById(R.id.btnBack);
		mActBrandItemAdapter = new ActBrandItemAdapter(this);
		mPullToRefreshGridView.setAdapter(mActBrandItemAdapter);
	}

	private void initData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("BRAND_ID", id);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		// Requests the page given by pageIndex and pageSize for this brand. Results are appended
		// to the adapter rather than replacing it.
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ProductClsByBrandIdFilter", params, new JsonHttpResponseHandler() {
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.optBoolean("isSuccess")) {
						pageTotal = response.optInt("total");
						// A total of 0 shows the no-goods layout, but parsing still continues. An
						// empty result list then also hides the grid.
						if (pageTotal == 0) {
							mRelativeLayout.setVisibility(View.VISIBLE);
						}
						Gson gson = new Gson();
						// If "results" is absent, optJSONArray yields null and toString throws, so
						// the catch below only ends the refresh.
						mProductClsByBrandIdFilter = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ProductClsByBrandIdFilter>>() {
						}.getType());
						if (!(mProductClsByBrandIdFilter == null) && mProductClsByBrandIdFilter.size() != 0) {
							mActBrandItemAdapter.addData(mProductClsByBrandIdFilter);
							mActBrandItemAdapter.notifyDataSetChanged();
						} else {
							mRelativeLayout.setVisibility(View.VISIBLE);
							mPullToRefreshGridView.setVisibility(View.GONE);
							complete();
						}
					} else {
						complete();
					}
				} catch (Exception e) {
					complete();
				}
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success and after failure, so the refresh indicator stops in
				// every case.
				complete();
			};

		});
	}

	private void initListener() {
		mPullToRefreshGridView.setOnItemClickListener(mOnItemClickListener);
		mPullToRefreshGridView.setOnRefreshListener(mOnRefreshListener2);
		mButton.setOnClickListener(mOnClickListener);
	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mActBrandItemAdapter.getProductClsByBrandIdFilterList().get(position) != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", mActBrandItemAdapter.getProductClsByBrandIdFilterList().get(position).getId());
				intent.putExtras(bundle);
				Tools.jump(ActBrandItem.this, Mb2cActProductDetail.class,bundle);
			}
		}
	};
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	PullToRefreshBase.OnRefreshListener2<View> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<View>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
			// Starting over needs page 1 and an empty adapter, because initData appends.
			pageIndex = 1;
			mActBrandItemAdapter.clearData();
			initData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
			// Stops once the loaded pages cover the total. With a total of 30 and 14 per page,
			// page 1 gives 14 < 30, so page 2 loads. Then 28 < 30, so page 3 loads. Then 42 >= 30,
			// so a further pull-up only ends the refresh.
			if (pageTotal <= pageIndex * pageSize) {
				complete();
			} else {
				pageIndex++;
				initData();
			}
		}
	};

	/**
	 * Posts onRefreshComplete to handler with zero delay instead of calling it inline, so it runs
	 * after the current callback returns.
	 */
	public void complete() {
		handler.postDelayed(new Runnable() {
			public void run() {
				mPullToRefreshGridView.onRefreshComplete();
			};
		}, 0);
	}
}

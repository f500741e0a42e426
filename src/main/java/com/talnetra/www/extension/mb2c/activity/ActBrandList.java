/*
 * Shows a paged list of brands and opens the product grid for the brand that is tapped. Loading
 * happens only through the pull-to-refresh listener: onCreate starts a refresh after a delay,
 * pulling down restarts from page one, and pulling up fetches the next page until the server's
 * total is covered. Each reply is parsed into BrandFilter items and appended to the adapter. The
 * failure handlers step pageIndex back so that page can be requested again.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.adapter.BrandListAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.BrandFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌列表界面
 * 
 */
public class ActBrandList extends BaseActivity {

	private PullToRefreshListView mPullToRefreshListView;
	private List<BrandFilter> brandFilters;
	private BrandListAdapter mBrandAdapter;
	private  Button mButton;
	/**
	 * Rebuilt on every initData call, so it always carries the current pageIndex.
	 */
	private Map<String, Object> params;
	private  int pageIndex = 1;
	private int pageSize = 15;
	private RelativeLayout mRelativeLayout;
	private int pageTotal = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_list);
		initControl();
		initListener();
		// onCreate never calls initData itself. The first load depends on this refresh reaching
		// the listener set in initListener, so that listener must be set before the delayed call
		// runs.
		handler.postDelayed(new Runnable() {
			public void run() {
				mPullToRefreshListView.setRefreshing();
			};
		}, 500);
	}

	private void initControl() {
		mRelativeLayout = (RelativeLayout) findViewById(R.id.no_data);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.brand_list);
		mButton = (Button) findViewById(R.id.btnBack);
		mBrandAdapter = new BrandListAdapter(this);
		mPullToRefreshListView.setAdapter(mBrandAdapter);
	}

	private void initData() {
		params = new HashMap<String, Object>();
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		// Results are appended, so a fresh start relies on onPullDownToRefresh clearing the
		// adapter first.
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BrandFilter", params,
				new JsonHttpResponseHandler() {
					public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// A reply without isSuccess set to true ends the refresh, keeps the
							// current list and steps back to the previous page.
							if (response.optBoolean("isSuccess")) {
								pageTotal = response.optInt("total");
								Gson gson = new Gson();
								brandFilters = gson.fromJson(response.optJSONArray("results").toString(),
										new TypeToken<List<BrandFilter>>() {
										}.getType());
								// An empty page, including page 1, hides the list and shows the
								// no-data layout.
								if (!(brandFilters == null) && brandFilters.size() != 0) {
									mBrandAdapter.addData(brandFilters);
									mBrandAdapter.notifyDataSetChanged();
								} else {
									mRelativeLayout.setVisibility(View.VISIBLE);
									mPullToRefreshListView.setVisibility(View.GONE);
									complete();
								}
							} else {
								if (pageIndex > 1) pageIndex--;
								complete();
							}
						} catch (Exception e) {
							// A missing "results" array makes toString throw on null and lands
							// here. Here only the refresh ends; pageIndex is not stepped back.
							complete();
						}
					};

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						// Undoes the increment made in onPullUpToRefresh, so the next pull-up asks
						// for the same page again. For example, a failed load of page 3 leaves
						// pageIndex at 2. It never drops below 1.
						if (pageIndex > 1) pageIndex--;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						if (pageIndex > 1) pageIndex--;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						if (pageIndex > 1) pageIndex--;
					}
					// onFinish ends the refresh for every outcome, so the failure handlers only
					// step back the page.
					public void onFinish() {
						super.onFinish();
						complete();
					};

				});
	}

	private void initListener() {
		mPullToRefreshListView.setOnItemClickListener(mOnItemClickListener);
		mButton.setOnClickListener(mOnClickListener);
		mPullToRefreshListView.setOnRefreshListener(mPullToRefreshListViewListener);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position - 1 skips the pull-to-refresh header row
			if (mBrandAdapter.getBrandFilterList().get(position - 1) != null) {
				Intent intent = new Intent(ActBrandList.this, ActBrandItem.class);
				Bundle bundle = new Bundle();
				// These two keys match the extras that ActBrandItem reads in its onCreate.
				bundle.putString("id", mBrandAdapter.getBrandFilterList().get(position - 1).getId());
				bundle.putString("branD_NAME", mBrandAdapter.getBrandFilterList().get(position - 1).getBrandName());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};
	PullToRefreshBase.OnRefreshListener2<View> mPullToRefreshListViewListener = new PullToRefreshBase.OnRefreshListener2<View>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
			pageIndex = 1;
			mBrandAdapter.clearData();
			initData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
			// With 15 per page and a total of 40, page 1 covers 15 and page 2 covers 30. Page 3
			// then covers 45 >= 40, so a further pull-up only ends the refresh.
			if (pageTotal <= pageIndex * pageSize) {
				complete();
			} else {
				pageIndex++;
				initData();
			}
		}
	};

	/**
	 * Posts onRefreshComplete to handler with zero delay, so it runs after the current callback
	 * rather than inside it.
	 */
	public void complete() {
		handler.postDelayed(new Runnable() {
			public void run() {
				mPullToRefreshListView.onRefreshComplete();
			};
		}, 0);
	}

}

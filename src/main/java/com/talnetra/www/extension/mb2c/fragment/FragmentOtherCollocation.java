/*
 * Shows another user's outfit collocations in a pull-to-refresh list, loading 15 per page from the
 * server and then a like list for each collocation. initialView reads the "ismale" and "userId"
 * arguments, sets the title and wires the adapter, click listener and refresh listener. onFillData
 * puts the list into its refreshing state; pull-down clears the adapter and reloads from page 1,
 * and pull-up loads the next page. After a page arrives, loadCollocationLike sends one
 * FavoriteFilter request per collocation and stores each reply in the adapter's map, keyed by
 * source id. pageIndex, pageTotal and likeNum are shared between these callbacks.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.CollocationsAdapter;
import com.talnetra.www.extension.mb2c.adapter.LikeAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.StatisticsFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.XmlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentOtherCollocation extends BaseFragment implements AdapterView.OnItemClickListener {
	private PullToRefreshListView lv;
	private RelativeLayout titleRL;
	private TextView title;
	private CollocationsAdapter mAdapter;
	private boolean isMale;
	private String userId;
	/**
	 * pageIndex is 1-based; pageTotal holds the server's item total, not a page count.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	private int pageTotal = 0;
	/**
	 * Reset to zero for each page and raised by that page's like-request callbacks.
	 */
	private volatile int likeNum;

	private RelativeLayout nodataLayout;

	@Override
	protected void initialView() {
		findControl();
		initData();
	}

	@Override
	protected void onFillData() {
		// The 500 ms delay lets the view finish laying out before the list is set to refreshing.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.setRefreshing();
			}
		}, 500);
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_collocation;
	}

	private void findControl() {
		titleRL = (RelativeLayout) findViewById(R.id.titles);
		title = (TextView) findViewById(R.id.title);
		lv = (PullToRefreshListView) findViewById(R.id.lv);
		nodataLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
	}

	private void initData() {
		// A missing "ismale" key reads as false, so the female title is shown.
		isMale = getArguments().getBoolean("ismale");
		userId = getArguments().getString("userId");
		if (isMale) {
			title.setText("他的搭配列表");
		} else {
			title.setText("她的搭配列表");
		}
		mAdapter = new CollocationsAdapter(getActivity());
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(this);
		setOnClick(R.id.btnBack);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing the items and resetting the counters means a pull-down always replaces
				// the list rather than appending to it.
				mAdapter.clear();
				pageIndex = 1;
				pageTotal = 0;
				loadFromServer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with a total of 40, page 1 gives 15 < 40, so page 2 loads; 30 < 40, so
				// page 3 loads; 45 is not below 40, so the toast is shown.
				if (pageIndex * pageSize < pageTotal) {
					pageIndex++;
					loadFromServer();
				} else {
					Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
					// Posting with no delay runs onRefreshComplete after this callback returns,
					// rather than inside it.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							lv.onRefreshComplete();
						}
					}, 0);
				}
			}
		});
	}

	private void loadFromServer() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userId);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		params.put("Status", 2);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationBasicInfoFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				boolean isSuccess = response.optBoolean("isSuccess");
				if (isSuccess) {
					// optInt gives 0 when "total" is absent, which skips parsing below.
					pageTotal = response.optInt("total");
					Gson gson = new Gson();
					List<WxCollocationSetFilter> collocationFilters = new ArrayList<WxCollocationSetFilter>();
					if (pageTotal > 0) {
						collocationFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<WxCollocationSetFilter>>() {
						}.getType());
					}
					// When the total is zero, the list stays empty and is still added, so the
					// no-data layout can appear.
					if (collocationFilters != null) {
						mAdapter.addCollocationFilters(collocationFilters);
						mAdapter.notifyDataSetChanged();
						// The adapter holds every page loaded so far, so this only fires when no
						// page has brought items.
						if (mAdapter.isEmpty()) {
							nodataLayout.setVisibility(View.VISIBLE);
						}
						// An empty page sends no like requests.
						if (collocationFilters.size() == 0) {
							return;
						}
						loadCollocationLike(collocationFilters);
					}
				} else {
					alertMessage(response.optString("message"));
				}
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage(R.string.txt_get_data_error);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage(R.string.txt_get_data_error);
			};

			// Runs after either success or failure, so the refresh indicator is always dismissed.
			public void onFinish() {
				lv.onRefreshComplete();
			};
		});
	}

	/**
	 * 加载搭配,喜欢
	 */
	private void loadCollocationLike(final List<WxCollocationSetFilter> collocationFilters) {
		likeNum = 0;
		for (final WxCollocationSetFilter mWxCollocationSetFilter : collocationFilters) {
			List<StatisticsFilter> statisticsFilterList = mWxCollocationSetFilter.getStatisticsFilterList();
			// Skips a collocation with no statistics; collocations after it still get like data.
			if (statisticsFilterList.size() == 0)
				continue;
			Map<String, Object> params = new HashMap<String, Object>();
			// Only the first statistics entry's source id is used, both as the request key and as
			// the map key.
			final String sourceid = mWxCollocationSetFilter.getStatisticsFilterList().get(0).getSourceID();

			params.put("SOURCE_ID", sourceid);
			params.put("SOURCE_TYPE", 2);
			Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("FavoriteFilter", params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if (response != null && response.optBoolean("isSuccess")) {
						// likeNum counts successful replies for the current page's requests, so
						// the full refresh runs when the count equals this page's size.
						likeNum++;
						JSONArray optJSONArray = response.optJSONArray("results");
						if (optJSONArray != null) {
							Gson gson = new Gson();
							List<FavoriteCollocationFilter> data = gson.fromJson(response.optJSONArray("results").toString(),
									new TypeToken<List<FavoriteCollocationFilter>>() {
									}.getType());
							// The reply has already been counted, so an empty result only skips
							// storing a like adapter.
							if (data == null || data.size() == 0)
								return;
							// A later reply for the same source id replaces the earlier entry.
							mAdapter.getMap().put(sourceid, new LikeAdapter(getActivity(), data));
							if (collocationFilters.size() == likeNum) {
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				};

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// Refreshing on failure shows whatever like adapters other requests have
					// already stored.
					super.onFailure(statusCode, headers, responseString, throwable);
					mAdapter.notifyDataSetChanged();
				};

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					mAdapter.notifyDataSetChanged();
				};
			});
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views shift the positions: with one header, position 3 maps to adapter index 2.
		int index = lv.getRefreshableView().getHeaderViewsCount() > 0 ? position - lv.getRefreshableView().getHeaderViewsCount() : position;

		WxCollocationSetFilter collocation = mAdapter.getItem(index);
		Intent intent = new Intent(getActivity(), Mb2cActCollocationsDetail.class);
		Bundle bundle = new Bundle();
		XmlManager manager = XmlManager.getInstance();
		// The collocation and the app bundle go to the detail activity as parcelables, together
		// with the collection function id from XmlManager.
		bundle.putParcelable("key_function_params", collocation);
		bundle.putParcelable("key_function_myappbundle", manager.getMyAppBundle());
		bundle.putString("key_function_id", manager.getCollectionFunctionId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			btnBackClick(v);
			break;
		}
	}

	/**
	 * Back closes the hosting activity, not just this fragment.
	 */
	public void btnBackClick(View v) {
		getActivity().finish();
	}
}

/*
 * Shows the collocations of one promotional activity whose name and id arrive as the
 * "activity.name" and "activity.id" fragment arguments. onFillData reads them, and each onResume
 * resets to page 1 and calls loadSpecialActivity, which requests PromotionCollocationProductFilter
 * with the id and paging values. The nested "collocatioN_LIST" arrays of every result are
 * flattened into collocationByCodeFilterList. That list is reset on page 1 and appended to for
 * later pages. Pull-down reloads page 1, pull-up loads the next page while items remain, and
 * tapping a cell opens collocation detail for the entry at that position.
 */
package com.talnetra.www.designer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.adapter.HomePageActivityAdapter;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationByCodeFilterList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页活动列表
 * 
 */
public class FragmentHomePageActivity extends BaseFragment {

	private TextView home_page_activity_name;
	private PullToRefreshGridView home_page_activity;
	private HomePageActivityAdapter mHomePageActivityAdapter;
	/**
	 * Set from the arguments in onFillData and sent as "ID" with every request.
	 */
	private String idString;
	private int pageIndex = 1;
	/**
	 * With pageSize 15 and total 40, pull-up fetches page 3 because 2*15 = 30 < 40; after that, 45
	 * is not below 40, so no more pages are requested.
	 */
	private int pageSize = 15;
	private int pageTotal = 0;
	// 活动的搭配列表
	private List<CollocationByCodeFilterList> collocationByCodeFilterList;
	/**
	 * Scratch list rebuilt for each result element while it is parsed.
	 */
	private List<CollocationByCodeFilterList> colloctionList;

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_home_page_activity;
	}

	@Override
	protected void initialView() {
		super.initialView();
		home_page_activity_name = (TextView) findViewById(R.id.home_page_activity_name);
		home_page_activity = (PullToRefreshGridView) findViewById(R.id.home_page_activity);
		// 条目监听
		home_page_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						Mb2cActCollocationsDetail.class);
				/*
				 * 传递数据
				 */
				Bundle bundle = new Bundle();
				// collocationByCodeFilterList is filled by loadSpecialActivity, so this lookup
				// needs it to be filled first.
				String ids = String.valueOf(collocationByCodeFilterList.get(
						position).getId());
				bundle.putString("IDS", ids);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		/*
		 * 上拉加载 下拉刷新 请求数据
		 */
		home_page_activity
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						/**
						 * 重置请求页码1 请求数据
						 */
						pageIndex = 1;
						loadSpecialActivity(idString);

					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						/**
						 * 已加载条数小于总数时加载下一页 否则alertMessage提示
						 */
						if (pageIndex * pageSize < pageTotal) {
							pageIndex++;
							loadSpecialActivity(idString);
						} else {
							alertMessage("数据已全部显示");
							// Without a request, no onFinish will clear the indicator, so it is
							// cleared here, posted to run after this callback returns.
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {

									home_page_activity.onRefreshComplete();
								}
							}, 0);
						}

					}
				});
		mHomePageActivityAdapter = new HomePageActivityAdapter(getActivity());
		home_page_activity.setAdapter(mHomePageActivityAdapter);
		// onClick below finishes the host Activity for this button id.
		setOnClick(R.id.home_page_activity_btnBack);

	}

	@Override
	protected void onFillData() {
		super.onFillData();
		/** ID 名称传递过来显示 */
		String name = (String) getArguments().get("activity.name");
		home_page_activity_name.setText(name);
		idString = (String) getArguments().get("activity.id");

	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume, including returning from the detail screen, reloads from page 1.
		pageIndex = 1;
		loadSpecialActivity(idString);
	}

	/**
	 * 请求数据
	 */
	public void loadSpecialActivity(String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ID", id);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		String path = "PromotionCollocationProductFilter";
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(path, params,
				new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (response.optBoolean("isSuccess")) {
							pageTotal = response.optInt("total");
							// Page 1 replaces the list; the null check also creates it if a later
							// page arrives before any list exists.
							if (pageIndex == 1 || collocationByCodeFilterList == null) {
								collocationByCodeFilterList = new ArrayList<CollocationByCodeFilterList>();
							}
							Gson gson = new Gson();
							JSONArray jsonArray = response
									.optJSONArray("results");
							// Each result element must be an object holding a "collocatioN_LIST"
							// array; flattening means grid positions count collocations across all
							// results, not results.
							for (int i = 0; i < jsonArray.length(); i++) {
								try {
									JSONArray collocationArray = ((JSONObject) jsonArray
											.get(i))
											.getJSONArray("collocatioN_LIST");
									// A new list is made for each result and added to
									// collocationByCodeFilterList once it is parsed.
									colloctionList = new ArrayList<CollocationByCodeFilterList>();
									for (int j = 0; j < collocationArray
											.length(); j++) {
										CollocationByCodeFilterList colloction = gson
												.fromJson(
														collocationArray.get(j)
																.toString(),
														CollocationByCodeFilterList.class);
										colloctionList.add(colloction);
									}
									collocationByCodeFilterList.addAll(colloctionList);
					
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else {
							// The server's message is shown, and the list and pageTotal keep their
							// previous values.
							alertMessage(response.optString("message"));
						}
					}
					@Override
					public void onFinish() {
						// Runs after both success and failure, so the pull indicator is cleared
						// either way.
						home_page_activity.onRefreshComplete();
					}
				});
	}

	public void onClick(View v) {
		// Only the back button is handled; other ids are ignored.
		switch (v.getId()) {
		case R.id.home_page_activity_btnBack:
			getActivity().finish();

			break;
		}
	}
}

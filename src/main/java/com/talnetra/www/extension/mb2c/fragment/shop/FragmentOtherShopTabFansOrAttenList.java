/*
 * Shows a paged, pull-to-refresh list of either a user's fans (flag 0) or the users they follow
 * (flag 1). initialView reads flag and userId from the arguments and wires the list's listeners.
 * onResume and pull-down reset to page 1, and pull-up advances pageIndex while rows remain.
 * loadFansOrAttenServer dispatches to getFansList or getAttenList, which hit different endpoints.
 * Each handler drops rows without a user id, clears the adapter on page 1, appends the rest and
 * switches between the list and the empty-state view. pageIndex and pageTotal are shared between
 * the refresh listeners and the reply handlers.
 */
package com.talnetra.www.extension.mb2c.fragment.shop;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.FansOrAttenListAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentOtherShopTabFansOrAttenList extends BaseFragment {
	private LinearLayout other_shop_tab_fans_include_msgtip;
	private ImageView msgtipImg;
	private TextView tv_msgtip;
	private PullToRefreshListView listview;
	private FansOrAttenListAdapter adapter;
	private boolean isSelf;
	/**
	 * flag 0 means fans and 1 means followed users. Any other value makes loadFansOrAttenServer
	 * load nothing.
	 */
	private int flag;
	/**
	 * pageIndex is 1-based. pageTotal holds the total count from the last successful reply and is
	 * 0 until one arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private int pageTotal;
	private String userId;
	/**
	 * The login user id is read once, when the fragment is constructed, and is not refreshed
	 * afterwards.
	 */
	private String loginUserId = SettingsManager.getSettingsManager(getActivity()).getUserId();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.other_shop_tab_fans;
	}

	@Override
	protected void initialView() {
		// The progress dialog opened here is closed in onFinish of whichever request runs first.
		showProgress(getActivity().getString(R.string.txt_getting_data));
		flag = getArguments().getInt("key_title_fans_and_atten");
		userId = getArguments().getString("userId");
		listview = (PullToRefreshListView) findViewById(R.id.other_shop_tab_fans_listview);

		other_shop_tab_fans_include_msgtip = (LinearLayout) findViewById(R.id.other_shop_tab_fans_include_msgtip);
		tv_msgtip = (TextView) findViewById(R.id.tv_msgtip);
		msgtipImg = (ImageView) findViewById(R.id.msgtipImg);
		msgtipImg.setImageResource(R.drawable.no_fans);
		isSelf = true;
		adapter = new FansOrAttenListAdapter(getActivity(),flag, isSelf);
		listview.setAdapter(adapter);

		// Adapter click callbacks go to this fragment's onClick, which currently handles no view
		// ids.
		adapter.setOnclickListener(FragmentOtherShopTabFansOrAttenList.this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int pos;
				// Positions count the inner ListView's header views, so the headers are
				// subtracted. For example, with one header, tapped position 1 maps to adapter item
				// 0.
				if (listview.getRefreshableView().getHeaderViewsCount() > 0) {
					pos = position
							- listview.getRefreshableView()
									.getHeaderViewsCount();
				} else {
					pos = position;
				}
				UserConcernFilter filterList = adapter.getItem(pos);
				// In a fans row, the user to open is in userId. In a followed row, the followed
				// user is in concernId.
				if(flag == 0){//粉丝的进入
					Utils.toOtherPageInfo(getActivity(), filterList.getUserId(), null);
				}else{
					Utils.toOtherPageInfo(getActivity(), filterList.getConcernId(),null);
				}
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				pageIndex = 1;
				// Clearing pageTotal means a pull-up before this reply arrives finds no more pages
				// (1 * 20 < 0 is false).
				pageTotal = 0;
				
				loadFansOrAttenServer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// More pages remain only while the rows covered so far are fewer than pageTotal.
				// For example, page 2 of 20 with pageTotal 45 gives 40 < 45, so page 3 loads. The
				// success handlers set pageTotal from the reply's total.
				if (pageIndex * pageSize < pageTotal) {
					pageIndex++;
					loadFansOrAttenServer();
				} else {
					Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
					// onRefreshComplete is posted with zero delay, so it runs after this refresh
					// callback has returned.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listview.onRefreshComplete();
						}
					}, 0);
				}
			}
		});
	}

	private void loadFansOrAttenServer() {
		if (flag == 0) {
			getFansList();
		} else if (flag == 1) {
			getAttenList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1, and that reply clears the adapter, so the list is rebuilt
		// from scratch after returning to this screen.
		if (pageIndex != 1) {
			pageIndex = 1;
		}
		pageTotal = 0;

		loadFansOrAttenServer();
	}

	public void getAttenList() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Followed users are queried by userId with ConcernId null. The fans query below swaps the
		// two fields.
		params.put("ConcernId", null);
		params.put("userId", userId);
		params.put("LoginUserId", loginUserId);// 用户ID
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
				"UserConcernFilter", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							// pageTotal is updated only when isSuccess is true, so a failed reply
							// leaves the previous total in place.
							pageTotal = response.optInt("total");
							List<UserConcernFilter> filters = new Gson()
									.fromJson(response
											.optJSONArray("results").toString(),
											new TypeToken<List<UserConcernFilter>>() {
											}.getType());
							// Rows with a null or empty userId are dropped after paging, so a page
							// can show fewer than pageSize rows.
							List<UserConcernFilter> attenUserList = new ArrayList<UserConcernFilter>();
							for (UserConcernFilter userConcernFilter : filters) {
								if (userConcernFilter.getUserId() != null
										&& !userConcernFilter.getUserId()
												.equals("")) {
									attenUserList.add(userConcernFilter);
								}
							}
							if (pageIndex == 1) {// 如果是第一页就清空容器，刷新时显示网络数据
								// The adapter is cleared only once the page-1 reply arrives, so
								// the old rows stay visible while the refresh is in flight.
								adapter.clearData();
							}
							if (attenUserList.size() > 0) {
								adapter.addAllAtten(attenUserList);
								other_shop_tab_fans_include_msgtip.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
							}else{
								if(flag == 1){
									tv_msgtip.setText("您还没有关注过造型师");
								}
								// The empty-state view shows only when page 1 has nothing. An
								// empty later page leaves the list as it is. The list is shown
								// again once rows arrive.
								if(pageIndex == 1){
									other_shop_tab_fans_include_msgtip.setVisibility(View.VISIBLE);
									listview.setVisibility(View.GONE);
								}
							}
							adapter.notifyDataSetChanged();
						}
						super.onSuccess(statusCode, headers, response);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

					@Override
					public void onFinish() {
						// onFinish runs after both success and failure. It closes the progress
						// dialog and stops the pull-to-refresh indicator.
						super.onFinish();
						closeProgress();
						listview.onRefreshComplete();
					}
				});
	}

	public void getFansList() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Fans are queried by ConcernId, meaning users whose followed id is this userId, with
		// userId left null.
		map.put("ConcernId", userId);
		map.put("userId", null);
		map.put("LoginUserId", loginUserId);// 用户ID
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);
		Mb2cHttpClientManager.getInstance().
				asyncGetRelativeUrl("UserConcernByConcernIdFilter", map, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							// As with the followed list, pageTotal changes only on an isSuccess
							// reply.
							pageTotal = response.optInt("total");
							List<UserConcernFilter> filters = new Gson()
									.fromJson(response
											.optJSONArray("results").toString(),
											new TypeToken<List<UserConcernFilter>>() {
											}.getType());
							List<UserConcernFilter> attenUserList = new ArrayList<UserConcernFilter>();
							for (UserConcernFilter userConcernFilter : filters) {
								if (userConcernFilter.getUserId() != null
										&& !userConcernFilter.getUserId()
												.equals("")) {
									attenUserList.add(userConcernFilter);
								}
							}
							if (pageIndex == 1) {// 如果是第一页就清空容器，刷新时显示网络数据
								// Page 1 clears the adapter only when its reply arrives, so a
								// refresh swaps the rows in place.
								adapter.clearData();
							}
							if (attenUserList.size() > 0) {
								adapter.addAllAtten(attenUserList);
								other_shop_tab_fans_include_msgtip.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
							}else{
								if(flag == 0){
									tv_msgtip.setText("您还没有粉丝");
								}
								// The empty-state view appears only when page 1 has no rows. An
								// empty later page leaves the rows already loaded on screen.
								if(pageIndex == 1){
									other_shop_tab_fans_include_msgtip.setVisibility(View.VISIBLE);
									listview.setVisibility(View.GONE);
								}
							}
							adapter.notifyDataSetChanged();
						}
						super.onSuccess(statusCode, headers, response);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

					@Override
					public void onFinish() {
						// onFinish closes the progress dialog and stops the refresh indicator
						// after either outcome.
						super.onFinish();
						closeProgress();
						listview.onRefreshComplete();
					}
				});
	}

}

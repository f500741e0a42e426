/*
 * Lists the assistants of one store, picked by the org code in the intent, in a pull-to-refresh
 * list loaded a page at a time. Every load goes through handler message 1, which asks
 * CloudStoreFactory for the page at pageIndex. A successful page is held in mAssistanceBeans, then
 * the current user's follow list is fetched to mark each assistant before the page is added to the
 * adapter. onResume loads with a progress dialog. Pull-down restarts at page 1 and pull-up moves
 * to the next page while rows remain; neither shows the dialog.
 */
package com.talnetra.www.designer.cloudstores;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.cloudstores.adapter.AssistanceGridViewAdapter;
import com.talnetra.www.designer.cloudstores.bean.OrgSuperSellerFilterList;
import com.talnetra.www.designer.cloudstores.bean.UserStatisticsFilter;
import com.talnetra.www.designer.cloudstores.factory.CloudStoreFactory;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.mb2c.activity.Mb2cActUserCenter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class CloudAssistanceListActivity extends BasePopupActivity {
	/**
	 * Both extras are read in onCreate through getExtras(), so the starting intent must carry
	 * extras.
	 */
	public static final String INTENT_STRING_STORE_NAME = "store.name";
	public static final String INTENT_STRING_ORG_CODE = "orgCode";
	private AssistanceGridViewAdapter mAssistanceGridViewAdapter;
	private PullToRefreshListView mAssistanceListView;
	private TextView cloud_info_title, no_assistance_info;
	/**
	 * Holds only the most recently loaded page; it is cleared and refilled on each successful
	 * load.
	 */
	private List<UserStatisticsFilter> mAssistanceBeans;// 初始化数据
	private String orgCode;
	/**
	 * The page is 1-based. pageTotal is the total row count the server reports and is compared
	 * against pageIndex * pageSize.
	 */
	private int pageIndex = 1;
	private int pageTotal;
	private int pageSize = 15;
	/**
	 * Pull refreshes set this to false, because the list shows its own indicator; onResume sets it
	 * back to true.
	 */
	private boolean isShowDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloudassistance_list);
		String name = getIntent().getExtras().getString(INTENT_STRING_STORE_NAME);
		orgCode = getIntent().getExtras().getString(INTENT_STRING_ORG_CODE);
		cloud_info_title = (TextView) findViewById(R.id.assistance_info_title);
		cloud_info_title.setText(name);
		no_assistance_info = (TextView) findViewById(R.id.no_assistance_info);
		mAssistanceListView = (PullToRefreshListView) findViewById(R.id.gridview_cloudstore_assistance);
		mAssistanceBeans = new ArrayList<UserStatisticsFilter>();
		mAssistanceGridViewAdapter = new AssistanceGridViewAdapter(this, handler);
		mAssistanceListView.setAdapter(mAssistanceGridViewAdapter);
		addListener();
	}

	private void addListener() {
		mAssistanceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int pos;
				// Positions include header views, so headers are subtracted. With one header, a
				// tap at position 1 gives adapter item 0.
				if (mAssistanceListView.getRefreshableView().getHeaderViewsCount() > 0) {
					pos = position - mAssistanceListView.getRefreshableView().getHeaderViewsCount();
				} else {
					pos = position;
				}
				UserStatisticsFilter userFilter = (UserStatisticsFilter) mAssistanceGridViewAdapter.getItem(pos);
				// Tapping your own entry opens your user center; any other entry opens that user's
				// page.
				if (userFilter.getUserId().equals(SettingsManager.getSettingsManager(CloudAssistanceListActivity.this).getUserId())) {
					Tools.jump(CloudAssistanceListActivity.this,Mb2cActUserCenter.class);
				}else {
					Utils.toOtherPageInfo(CloudAssistanceListActivity.this, userFilter.getUserId(), null);
				}
			}
		});
		mAssistanceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// pageTotal is reset so that a stale total cannot allow pull-up paging before the
				// new reply arrives.
				pageIndex = 1;
				pageTotal = 0;
				isShowDialog = false;
				loadOrgsuperSellerDataFromServer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// For example, with pageSize 15 and a total of 40, page 1 allows page 2 (15 < 40),
				// page 2 allows page 3 (30 < 40), and page 3 stops (45 is not below 40).
				if (pageIndex * pageSize < pageTotal) {
					++pageIndex;
					isShowDialog = false;
					loadOrgsuperSellerDataFromServer();
				} else {
					alertMessage("数据已全部显示");
					// Completion is posted to the handler, so it runs after this refresh callback
					// returns rather than inside it.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mAssistanceListView.onRefreshComplete();
						}
					}, 0);
				}
			}
		});
	}

	private void loadOrgsuperSellerDataFromServer() {
		// Each load goes through message 1, so the progress check and the request both run in
		// onHandlerMessage.
		handler.sendEmptyMessage(1);
	}

	public void backSettingClick(View v) {
		this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		isShowDialog = true;
		// The last loaded page is handed to the adapter's clearCurrentListObject before the same
		// pageIndex is requested again.
		if (mAssistanceBeans != null && mAssistanceBeans.size() > 0) {
			mAssistanceGridViewAdapter.clearCurrentListObject(mAssistanceBeans);
		}
		loadOrgsuperSellerDataFromServer();
	}

	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case 1:
			if (isShowDialog) {
				showProgress(getResources().getString(R.string.txt_getting_data));
			}
			CloudStoreFactory.getInstance().getOrgsuperSellerFilter(getBaseContext(), orgCode, pageIndex, pageSize, mAssistanceListView,
					new CloudStoreFactory.OrgSuperSellerReceiver() {
						@Override
						public void getOrgSuperSeller(final boolean IsSuccess, String Message,
								final List<OrgSuperSellerFilterList> infolist, int Total) {
							if (IsSuccess) {
								if (Total > 0) {
									no_assistance_info.setVisibility(View.GONE);
									mAssistanceListView.setVisibility(View.VISIBLE);
									pageTotal = Total;
									if (infolist != null && infolist.size() > 0) {
										mAssistanceBeans.clear();
										mAssistanceBeans.addAll(infolist.get(0).getUserStatistics());
										// On page 1 the adapter is cleared so that a refresh
										// replaces the rows rather than adding to them.
										if (pageIndex == 1) {
											mAssistanceGridViewAdapter.clear();
										}
										// The page is added only after the follow lookup finishes,
										// in getAttenList's callbacks.
										getAttenList();
									}
								}else {
									// An empty reply shows the placeholder only on page 1; for
									// later pages the list is left as it is.
									if(pageIndex == 1){
										no_assistance_info.setVisibility(View.VISIBLE);
										mAssistanceListView.setVisibility(View.GONE);
										closeProgress();
									}
								}
							} else {
								alertMessage("数据加载失败");
								closeProgress();
								mAssistanceListView.onRefreshComplete();
							}
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches up to 1000 follow records for the current user in one request. From them it maps
	 * each non-empty concern id to its user id, then marks an assistant as followed (1) when its
	 * user id maps to a non-empty value, and 0 otherwise. When the reply reports no success, or
	 * the request fails, the page is still added, with its follow flags left unchanged.
	 */
	public void getAttenList(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
		params.put("pageIndex", 1);
		params.put("pageSize", 1000);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("UserConcernFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				closeProgress();
				try {
					if(response.optBoolean("isSuccess")){
						List<UserConcernFilter> userConcernList = new Gson().fromJson(response.getJSONArray("results").toString(),
								new TypeToken<List<UserConcernFilter>>() {
								}.getType());
						Map<String, String> userIds = new HashMap<String, String>();
						for(UserConcernFilter userConcernFilter : userConcernList){
							if(userConcernFilter.getConcernId() != null && !userConcernFilter.getConcernId().equals("")){
								userIds.put(userConcernFilter.getConcernId(), userConcernFilter.getUserId());
							}
						}
						
						for(UserStatisticsFilter userFilter : mAssistanceBeans){
							if(userIds.get(userFilter.getUserId()) != null && !userIds.get(userFilter.getUserId()).equals("")){
								userFilter.setIsAttant(1);
							}else{
								userFilter.setIsAttant(0);
							}
						}
						
						addCurrentPage();
					} else {
						addCurrentPage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				closeProgress();
				addCurrentPage();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				closeProgress();
				addCurrentPage();
			}
		});
	}

	/**
	 * Adds the held page to the adapter and redraws it.
	 */
	private void addCurrentPage() {
		mAssistanceGridViewAdapter.addUserStatisticsFilterObject(mAssistanceBeans);
		mAssistanceGridViewAdapter.notifyDataSetChanged();
	}
}

/*
 * Shows an index sub-page: a pull-to-refresh multi-column list whose header is an
 * IndexModuleContainerView and whose adapter is an IndexProductAdapter. A refresh resets pageNo to
 * 1 and requests the app layout for the stored entry type and the intent's "page" extra. Loading
 * more increments pageNo and requests 20 recommended products for that page, with this activity
 * passed to each result callback. onResume compares the stored entry type with the one last
 * requested and schedules IndexSubActivityRefreshTask after a resource-defined delay when they
 * differ.
 */
package com.talnetra.app.activity.mainpage;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.item.v420index.IndexModuleContainerView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.RecommendProductFilter;

public class IndexSubActivity extends UBaseActivity implements PullToRefreshListener {

	TopTitleBarView titleBar;

	private static final String TAG = IndexSubActivity.class.getSimpleName();
	MultiColumnPullToRefreshListView listView;
	IndexModuleContainerView listAdapter;
	IndexProductAdapter scrollListener;


	private String lastEntryType;

	/**
	 * 1-based page counter for loadNextPage: onRefresh resets it to 1 and onLoadMore increments it
	 * before loading, so the first load-more asks for page 2.
	 */
	int pageNo = 1;// 页码数
	private String pageParam;

	/**
	 * Records the entry type it requests, which onResume later compares against.
	 */
	final void loadFirstPage() {
		EntryType type = PreferenceStore.getInstance().getStoredObject(EntryType.class,
				EntryType.class);
		lastEntryType = type.getValue();
		ApiClient.getAppLayout(lastEntryType, pageParam, new IndexModuleLoadCallback(this));
	}

	final void loadNextPage() {
		String cids = RecommendProductFilter.cidConvertToIKey();
		EntryType type = PreferenceStore.getInstance().getStoredObject(EntryType.class,
				EntryType.class);
		// Requests 20 items for the current pageNo.
		ApiClient.getRecommendProducts(new RecommendProductFilter(cids, type.getValue(), ""),
				pageNo, 20, new RecommendProductLoadCallback(this));
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.topTitleBar);
	}

	public void initViews() {
		listView = (MultiColumnPullToRefreshListView) findViewById(com.talnetra.app.R.id.index_list_view);
		listView.setPullRefreshEnable(true);
		// Load-more starts disabled, so only pull-to-refresh is active after initViews.
		listView.setPullLoadEnable(false);
		listView.setPullToRefreshListener(this);
		listAdapter = new IndexModuleContainerView(this, null);
		listView.addHeaderView(listAdapter);
		scrollListener = new IndexProductAdapter(this, this);
		listView.setAdapter(scrollListener);
		createLoadingDialog("加载中...", true);

		// Read once the views are set up; loadFirstPage sends it with each layout request.
		pageParam = getIntent().getStringExtra("page");
	}

	protected void stopListRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "create");
		setContentView(R.layout.activity_index_subpage);
		initTitleBar();
		initViews();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		loadNextPage();
	}

	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		pageNo = 1;
		loadFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EntryType type = PreferenceStore.getInstance().getStoredObject(EntryType.class,
				EntryType.class);
		// Skips when no entry type is stored or it matches lastEntryType. On the first resume
		// lastEntryType is still null, so any stored type schedules a refresh.
		if (type == null || type.getValue().equals(lastEntryType)) {
			return;
		}
		new Handler().postDelayed(new IndexSubActivityRefreshTask(this), getResources().getInteger(
				R.integer.switch_entry_type_refresh_time_dely0));
	}
}

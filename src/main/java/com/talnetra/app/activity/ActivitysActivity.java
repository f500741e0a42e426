/*
 * Lists activities page by page in a pull-to-refresh XListView. loadActivities requests page
 * pageIndex from ApiClient.getNormalActivityList, and ActivityListCallback handles the reply.
 * Pulling down resets to page 1, while loading more increments the page before requesting.
 * stopLoading ends both indicators. Each time the screen resumes, the title bar's settings button
 * shows AppConfig.badgeNum.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

public class ActivitysActivity extends UBaseActivity implements
		XListViewListener {
	
	private static final String TAG = ActivitysActivity.class.getName();

	protected PlatFormListAdapter listAdapter;

	protected XListView listView;
	/**
	 * A 1-based page number: after two load-more pulls it is 3, and a refresh puts it back to 1.
	 */
	int pageIndex = 1;

	LinearLayout headerLayout;
	LinearLayout footerLayout;
	private TopTitleBarView titleBar;

	public void initViews() {
		headerLayout = (LinearLayout) this
				.findViewById(R.id.facewindow_layout_status_menu);
		footerLayout = (LinearLayout) this
				.findViewById(R.id.loading_layout_loading);
		listView = (XListView) this.findViewById(R.id.home_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listAdapter = new PlatFormListAdapter(this,this);
		listView.setAdapter(listAdapter);
	}

	protected void loadActivities() {
		ApiClient.getNormalActivityList(pageIndex,
				new ActivityListCallback(this));
	}

	protected void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) this.findViewById(R.id.titlebar);
		titleBar.setTitle(getString(R.string.home_activity));
		titleBar.setActionBtn0Visibility(View.VISIBLE);
		titleBar.setActionBtn0Icon(R.drawable.ui_icon_head_setting,
				new ActivitysClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_home_platform);
		initViews();
		// The first page is requested before initTitleBar runs. titleBar is first read in
		// onResume, which runs after onCreate returns.
		loadActivities();
		initTitleBar();
	}


	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the request asks for the next page.
		pageIndex++;
		loadActivities();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		// Hides the end-of-list hint before reloading from page 1.
		listView.setPullEndShowHint(false);
		pageIndex = 1;
		loadActivities();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge count is re-read on every resume, so it reflects AppConfig.badgeNum at that
		// moment.
		titleBar.setActionBtn0Num(AppConfig.badgeNum);
	}

}

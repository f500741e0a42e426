/*
 * Lists system default backgrounds for the user to pick. DefaultBgDataCallback fills the list,
 * item taps go to DefaultBgItemClickListener, and showErrorView swaps the list for a message view
 * whose retry button is wired to DefaultBgRetryListener.
 */
package com.talnetra.app.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;

public class DefaultBgListActivity extends UBaseActivity implements XListViewListener{
	XListView listView;
	DefaultBgAdapter adapter;
	private TopTitleBarView titleBar;

	String requestUrl;
	MessageDialogView loadingView;

	private void initViews() {
		listView = (XListView) findViewById(R.id.list_view);
		titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle(getResources().getString(R.string.bg_choose_default));
		titleBar.setActionBtn0Visibility(View.GONE);
		adapter = new DefaultBgAdapter(this);

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DefaultBgItemClickListener(this));
		requestUrl = getIntent().getStringExtra("key_url");		
		// loadData is called here directly, and again by each pull-to-refresh through onRefresh.
		loadData();

		listView.startRefresh();
	}

	private void loadData() {
		ApiClient.getSysUserBackImg(new DefaultBgDataCallback(this));
	}

	public void showErrorView() {
		// The message view is created on the first call and reused afterwards. Every call hides
		// the list, shows the action button and attaches a new retry listener.
		if(loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView = new MessageDialogView(DefaultBgListActivity.this, (ViewGroup)getWindow().getDecorView());
		}
		listView.setVisibility(View.GONE);
		loadingView.actionButton.setVisibility(View.VISIBLE);
		loadingView.setActionListener(new DefaultBgRetryListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_bg_list);

		// 变量初始化等
		initViews();
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	/**
	 * Paging is switched off in initViews, so nothing loads more here.
	 */
	@Override
	public void onLoadMore() {
	}
}

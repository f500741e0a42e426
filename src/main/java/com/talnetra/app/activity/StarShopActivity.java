/*
 * Lists star designers in a pull-to-refresh XListView with paging. onRefresh resets pageNumber to
 * 0 and onLoadMore increments it, and both call loadShops, which hands the page to
 * StarShopCallback.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

public class StarShopActivity extends UBaseActivity implements
		XListViewListener {

	private TopTitleBarView titleBar;

	XListView listView;

	StarShopAdapter adapter;

	/**
	 * Starts at 0, so the first request is page 0; onLoadMore raises it before asking for the next
	 * page.
	 */
	Integer pageNumber = 0;

	private void loadShops() {
		ApiClient.getStarDesignerList(pageNumber,
				new StarShopCallback(this));
	}


	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.star_shop_titlebar);
		titleBar.setTitle("");
		titleBar.setActionBtn0Visibility(View.GONE);
	}

	public void initViews() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		adapter = new StarShopAdapter(this, this);
		listView.setAdapter(adapter);

		// The first page is requested directly here rather than through onRefresh.
		loadShops();
	}

	/**
	 * 关闭刷新
	 */
	protected void stopRefresh() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_shop);
		initTitleBar();
		initViews();
	}

	@Override
	public void onLoadMore() {
		pageNumber++;
		loadShops();
	}

	@Override
	public void onRefresh() {
		// Turns off the end-of-list hint before starting again from page 0.
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		pageNumber = 0;
		loadShops();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

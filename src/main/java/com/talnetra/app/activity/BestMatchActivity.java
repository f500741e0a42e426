/*
 * Shows best-match items in a multi-column pull-to-refresh list, with a banner row and a layout
 * view as two header views above it. initViews reads the "type" extra and attaches both headers
 * and the adapter. It then requests the banner data and the first product page, handing this
 * activity to each callback. Refresh and load-more share pageIndex: refresh sets it back to 0,
 * load-more adds one, and both then go through loadProducts.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.ui.FoundLayoutView;
import com.talnetra.app.view.ui.FoundBannerRowsView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.FoundLayoutVo;

/**
 * 最佳配搭Activity
 */
public class BestMatchActivity extends UBaseActivity implements PullToRefreshListener {
	MultiColumnPullToRefreshListView listView;
	FoundBannerRowsView foundBannerRowsView;
	FoundLayoutView foundLayoutView;
	FoundLayoutVo foundLayout;
    private TopTitleBarView titleBar;
    
    BestMatchAdapter adapter = null;
    
    /**
     * Zero-based page sent with each product request; after a refresh and two load-more pulls the
     * requests carry 0, 1, then 2.
     */
    Integer pageIndex = 0;
    String type = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.best_match);
		initViews();
		initTitleBar();
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Ends both the load-more and the refresh indicators, so one call covers whichever pull
	 * started the request.
	 */
	protected void onLoadFinished() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	private void loadFoundLayout(){
		ApiClient.getBestCollocationBanner(new BestMatchFoundCallback(this));
	}
	
	public void initViews() {
		type = getIntent().getStringExtra("type");
		listView = (MultiColumnPullToRefreshListView) findViewById(R.id.data_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		
		foundBannerRowsView = new FoundBannerRowsView(this,null);
		listView.addHeaderView(foundBannerRowsView);
		
		foundLayoutView = new FoundLayoutView(this, null);
		// The layout header reports through a handler built around this activity.
		foundLayoutView.bindHandler(new BestMatchHandler(this));
		listView.addHeaderView(foundLayoutView);
		
		adapter = new BestMatchAdapter(this, this);
		listView.setAdapter(adapter);
		 
		loadFoundLayout();
		loadProducts();
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.app_titlebar);
		titleBar.setTitle("");
		titleBar.setActionTxtVisibility(View.GONE);
		
	}
	
	@Override
	public void onRefresh() {
		// Paging starts over from page 0, and the end hint is cleared before the reload.
		pageIndex = 0;
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		loadProducts();
	}
	
	@Override
	public void onLoadMore() {
		pageIndex++;
		loadProducts();
	}
	
	final void loadProducts(){	
		ApiClient.getBestCollocations(pageIndex, UserHelper.getUnicoToken(), type, new BestMatchBannerCallback(this));
	}
	
}

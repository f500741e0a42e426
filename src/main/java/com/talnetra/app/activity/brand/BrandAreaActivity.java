/*
 * Shows a paged list of recommended brands with pull-to-refresh and pull-to-load-more. initViews
 * makes this activity the list's listener and requests page 0. A refresh resets the page to 0 and
 * load-more moves to the next page; each request passes the page number to ApiClient with a
 * callback that holds this activity.
 */
package com.talnetra.app.activity.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

public class BrandAreaActivity extends UBaseActivity implements XListViewListener {

	private static final String TAG = BrandAreaActivity.class.getSimpleName();

	LinearLayout loadingLayout;
	LinearLayout emptyLayout;
	XListView listView;
	BrandAreaAdapter adapter;
	/**
	 * Starts at 0 as a Java field default, so the first request from initViews asks for page 0.
	 */
	int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandarea);
		// initViews binds the list views and starts the first load; it must
		// run after setContentView.
		initViews();
		initTitleBar();
	}

	public void initTitleBar() {
        TopTitleBarView customTitlebarView = (TopTitleBarView) findViewById(R.id.titlebar);
        customTitlebarView.setTitle("品牌专区");
        customTitlebarView.setActionBtn0Visibility(View.GONE);
        customTitlebarView.setActionBtn1Visibility(View.GONE);
	}

	public void initViews() {
        loadingLayout = (LinearLayout) findViewById(R.id.load);
        emptyLayout = (LinearLayout) findViewById(R.id.none_brand);
        listView = (XListView) findViewById(R.id.brand_lv);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
		adapter = new BrandAreaAdapter(this, this);
        listView.setAdapter(adapter);
	
		loadBrands();
	}

	private void loadBrands(){
		ApiClient.getRecommendBrands(pageIndex, new BrandAreaDataCallback(this));
	}

	/**
	 * Ends both pull indicators together, so the caller need not know whether a refresh or a
	 * load-more started the request.
	 */
	protected void stopLoading(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Clears the end-of-list hint before reloading from page 0. The null check covers a
		// refresh that arrives before initViews has bound the list.
		if (listView != null) listView.setPullEndShowHint(false);
		pageIndex = 0;
		loadBrands();
	}

	@Override
	public void onLoadMore() {
		// Increments before the request, so the first pull after the initial load asks for page 1.
		pageIndex ++;
		loadBrands();
	}
}

/*
 * Pages through one brand's products in a pull-to-refresh list, taking the brand from the "fid"
 * extra and the title from the "name" extra. onCreate builds the views and requests page 0.
 * Refresh clears the adapter and starts again at page 0, while load-more asks for the next page
 * with the same brand code.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 品牌馆
 */
public class BrandPavilionActivity extends UBaseActivity implements XListViewListener {
	XListView listView;
    private TopTitleBarView titleBar;
    BrandPavilionAdapter adapter;
    TextView titleText;
    
    /**
     * Zero-based page index passed to getBrandListForMore; each load-more adds one.
     */
    int pageIndex = 0;
    private String brandCode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_pavilion);
        initViews();
        loadProducts();
    }
    
	/**
	 * Stops both pull indicators at once, whichever one triggered the load.
	 */
	protected void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
	}

	private void initViews() {
		brandCode = getIntent().getStringExtra("fid");
		Log.e("","========url========"+UUtil.getSoaThumbPngUrl("http://img8.shop.example/sources/images/goods/TP/816136/816136_01.jpg", 300, 300));				
        listView = (XListView) findViewById(R.id.data_list);
		titleBar = (TopTitleBarView) findViewById(R.id.app_titlebar);
		titleText = (TextView)findViewById(R.id.brand_nation);
		adapter = new BrandPavilionAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		titleBar.setTitle(getIntent().getStringExtra("name"));
		titleBar.setActionTxtVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		// Rows are dropped only on refresh, before page 0 is asked for again; load-more keeps the
		// rows already shown.
		adapter.removeAll();
				
		loadProducts();
	}
	
	@Override
	public void onLoadMore() {
		pageIndex++;
		loadProducts();
	}
	
	private void loadProducts(){
		ApiClient.getBrandListForMore(brandCode, pageIndex, new BrandPavilionCallback(this));
	}
    
}

/*
 * Lists all brands in a pull-to-refresh list that pages through getAllBrandListWithItem, with room
 * for one banner header. onCreate sets up the list and adapter, issues the first request for page
 * 0 and then fills the title bar. pageIndex is shared by refresh, which resets it to 0, and
 * load-more, which adds one. setBanners swaps the header banner whenever new banner data is passed
 * in.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunBannerVo;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有品牌Activity
 */
public class BrandActivity extends UBaseActivity implements XListViewListener {
	XListView listView;
    private TopTitleBarView titleBar;
    private View emptyView;
    
    /**
     * Banner headers this activity has added to the list, kept so setBanners can take off exactly
     * those; after each call it holds at most one view.
     */
    private List<BannerView> bannerViews;
    
    int pageIndex;
    BrandAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_data_list2);
        initViews();
        loadBrands();
        initTitleBar();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	}
    
    /**
     * Any finished load hides the empty placeholder and stops both pull indicators.
     */
    protected void onLoadFinished() {
    	emptyView.setVisibility(View.GONE);
    	listView.stopRefresh();
		listView.stopLoadMore();
    }
    
	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.app_titlebar);
		titleBar.setTitle(getString(R.string.brand_sixin));
		titleBar.setActionTxtVisibility(View.GONE);
	}

	public void initViews() {
		listView = (XListView) findViewById(R.id.data_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		adapter = new BrandAdapter(this, this);
		listView.setAdapter(adapter);

		emptyView = findViewById(R.id.empty_data);
		bannerViews = new ArrayList<BannerView>();
	}

	@Override
	public void onRefresh() {
		pageIndex = 0;
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		loadBrands();
	}
	
	@Override
	public void onLoadMore() {
		pageIndex++;
		loadBrands();
	}
	
	/**
	 * Removes the earlier banner headers first, so repeated calls never stack banners; a null
	 * argument leaves the list with none.
	 */
	void setBanners(MBFunBannerVo mbFunBannerVo) {
		for (int i = 0; i < bannerViews.size(); i++) {
			listView.removeHeaderView(bannerViews.get(i));
		}
		bannerViews.clear();
		
		if (mbFunBannerVo != null) {
			MBFunTempBannerVo[] mbFunVo = mbFunBannerVo.banner0004;
			// Only the first entry of banner0004 becomes a header; an empty array adds no header.
			if (mbFunVo.length > 0) {
				BannerView bannerView = new BannerView(this, null);
				bannerView.deliver(mbFunVo[0]);
				listView.addHeaderView(bannerView);
				bannerViews.add(bannerView);
			}
			
		}
	}
	
	protected void loadBrands() {
		ApiClient.getAllBrandListWithItem(pageIndex,new BrandListCallback(this));
	}
    
}

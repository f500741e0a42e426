/*
 * Discount screen: an XListView with an advertising header and a countdown header above rows from
 * DiscountAdapter. Pull-to-refresh and load-more both call getHomePageList. That method stops the
 * list's indicators and passes a fixed three-element list to the adapter's setData.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.DiscountItemView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.view.ui.TheCountdownView;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 折扣区
 */
public class DiscountActivity extends UBaseActivity implements XListView.IXListViewListener{
	
	protected XListView listView ;
	
	protected DiscountAdapter focusOnAdapter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_discount);
		
		init() ;
		
		getHomePageList();
	}
	
	private void init() {
		listView = (XListView) findViewById(R.id.list_view) ;
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		// Headers are added in this order, so the advertising view sits above the countdown, and
		// both are added before the adapter is set.
		AdvertisingView advertisingView = new AdvertisingView(this, null) ;
		listView.addHeaderView(advertisingView);
		
		TheCountdownView theCountdownView = new TheCountdownView(this, null) ;
		listView.addHeaderView(theCountdownView);
		
		focusOnAdapter = new DiscountAdapter(this) ;
		listView.setAdapter(focusOnAdapter);
		
	}
	
	protected void getHomePageList() {
		// The indicators are stopped first, so a refresh or load-more gesture ends even though the
		// data is filled at once without a request.
		stopRefresh() ;
		List<Object> list = new ArrayList<Object>() ;
		list.add("1") ;
		list.add("2") ;
		list.add("3") ;
		focusOnAdapter.setData(list);
	}

	@Override
	public void onRefresh() {
		getHomePageList();
	}

	@Override
	public void onLoadMore() {
		getHomePageList();
	}
	
	protected void stopRefresh() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	protected class DiscountAdapter extends UBaseListAdapter{

		public DiscountAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a new DiscountItemView, ignoring convertView and the item at
			// position, so rows are never recycled and all look alike.
			DiscountItemView itemView = new DiscountItemView(DiscountActivity.this, null) ;
			return itemView;
		}
		
	}

}

/*
 * Lists orders awaiting receipt ("WaitingConfirm") with OrderStatusAdapter, on top of the list and
 * paging fields of BaseFragmentOrder. Becoming visible sets page to 0 and starts a list refresh.
 * onRefresh and onLoadMore adjust page and call loadData, which queries OrderUtils with a
 * WaitReceiveOrderListener.
 */
package com.talnetra.app.fragment.order;

import android.os.Bundle;

import com.talnetra.app.adapter.child.OrderStatusAdapter;
import com.talnetra.app.order.OrderUtils;

/**
 * 待收货订单
 */
public class FragmentWaitReceiveOrder extends BaseFragmentOrder{
	
	@Override
	protected void initAdapter() {
		super .initAdapter();
		adapter = new OrderStatusAdapter(getActivity(), getHandler());
		listView.setAdapter(adapter);
		// Used by loadData as the status filter for the query.
		orderType = "WaitingConfirm";
	}
	
	@Override
	protected void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	protected void loadData(){
		OrderUtils.queryOrderStatus(orderType, page, new WaitReceiveOrderListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs the visible branch once the view exists, starting the first list refresh.
		this.setUserVisibleHint(true);
	}
	
	@Override
	public void onLoadMore() {
		// Example: with pageSize 10 and totalCount 8, the first branch ends loading; with
		// totalCount 12, page 0 gives 0 < 12, page 1 is fetched, then 10 < 12 fetches page 2.
		if (totalCount <= pageSize) {
			stopRefresh();
			listView.setPullEndShowHint(true);
		} else {
			if (page * pageSize < totalCount) {
				page++;
				loadData();
			} else {
				stopRefresh();
				listView.setPullEndShowHint(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		// Until a reply restores totalCount, onLoadMore sees one page at most.
		totalCount = 0;
		listView.setPullEndShowHint(false);
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && listView != null) {
			page = 0;
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.startRefresh();
		}
	}
}

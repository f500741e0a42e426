/*
 * Lists orders awaiting evaluation ("WaitingJudge") with OrderListAdapter, on top of the list and
 * paging fields of BaseFragmentOrder. Becoming visible resets page to 0 and starts a list refresh.
 * onRefresh and onLoadMore adjust page and call loadData, which passes orderType and page to
 * OrderUtils.queryOrderStatus with a WaitEvaluateOrderListener.
 */
package com.talnetra.app.fragment.order;

import android.os.Bundle;

import com.talnetra.app.adapter.child.OrderListAdapter;
import com.talnetra.app.order.OrderUtils;

// 待评价订单
public class FragmentWaitEvaluateOrder extends BaseFragmentOrder {

	@Override
	protected void initAdapter() {
		super.initAdapter();
		adapter = new OrderListAdapter(getActivity(), getHandler());
		listView.setAdapter(adapter);
		// loadData sends this value as the order status filter.
		orderType = "WaitingJudge";

	}
	
	@Override
	protected void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	protected void loadData(){
		OrderUtils.queryOrderStatus(orderType, page, new WaitEvaluateOrderListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marks the fragment visible after the activity exists, so setUserVisibleHint can run its
		// refresh branch, which needs a non-null listView.
		this.setUserVisibleHint(true);
	}

	@Override
	public void onLoadMore() {
		// A total that fits in one page ends loading at once; for example, with pageSize 10 and
		// totalCount 25, page goes 0→1→2 and stops when 30 is no longer below 25.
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
		// Zeroing totalCount means that until a response sets it again, onLoadMore treats the list
		// as one page.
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

/*
 * Lists orders awaiting payment ("WaitingPay") with OrderGroupAdapter, on top of the list and
 * paging fields of BaseFragmentOrder. Becoming visible resets page and starts a list refresh.
 * onRefresh and onLoadMore call loadData, which queries OrderUtils with a WaitPayOrderListener.
 * handleMessage lets the base class act first and then redraws the rows when message 3000 arrives.
 */
package com.talnetra.app.fragment.order;

import android.os.Bundle;
import android.os.Message;

import com.talnetra.app.adapter.child.OrderGroupAdapter;
import com.talnetra.app.order.OrderUtils;

// 待付款订单
public class FragmentWaitPayOrder extends BaseFragmentOrder {

	@Override
	protected void initAdapter() {
		super.initAdapter();
		adapter = new OrderGroupAdapter(getActivity(), getHandler());
		listView.setAdapter(adapter);
		// Sent by loadData as the order status filter.
		orderType = "WaitingPay";
	}
	
	@Override
	protected void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	@Override
	protected void loadData(){
		OrderUtils.queryOrderStatus(orderType, page, new WaitPayOrderListener(this));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Triggers the first refresh once listView exists, because setUserVisibleHint ignores
		// calls while it is null.
		this.setUserVisibleHint(true);
	}

	@Override
	public void onLoadMore() {
		if (totalCount <= pageSize) {
			stopRefresh();
			listView.setPullEndShowHint(true);
		} else {
			// Example: with pageSize 10 and totalCount 35, page 2 gives 20 < 35 and page 3 is
			// fetched; at page 3, 30 < 35 fetches page 4; at page 4, 40 ends loading.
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
	protected void handleMessage(Message msg) {
		// The base class handles the message first; this override adds only the 3000 case.
		super.handleMessage(msg);

		switch (msg.what) {
		case 3000:
			// 订单变化时刷新列表显示
			if (adapter.getCount() > 0) {
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		// Resetting the total makes onLoadMore stop at one page until the reply supplies the new
		// count.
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

/*
 * Applies one page of order results to FragmentWaitReceiveOrder, where errorCode is the total
 * count on success. Page 0 replaces the adapter data and later pages append; an empty first page
 * clears the list, shows the empty view and disables both pulls; a failed request moves the page
 * counter back by one.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.order.OrderFilterCallback;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

class WaitReceiveOrderListener implements OrderFilterCallback {
	final FragmentWaitReceiveOrder fragment;

	WaitReceiveOrderListener(FragmentWaitReceiveOrder fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean succ, int errorCode, List<OrderFilterVo> data) {
		fragment.stopRefresh();
		fragment.dismissProgress();
		if (succ) {
			if (errorCode > 0 && data != null) {
				// Example: success with errorCode 25 on page 1 sets totalCount to 25 and appends
				// the rows.
				fragment.totalCount = errorCode;

				if (fragment.page == 0) {
					fragment.adapter.setData(data);
				} else {
					fragment.adapter.addDatas(data);
				}

				fragment.listView.setVisibility(View.VISIBLE);
				fragment.showEmptyView(false);
			} else {// 返回成功，但是无数据则显示无商品购买
				if (fragment.page == 0) {
					fragment.adapter.removeAll();
					fragment.listView.setVisibility(View.GONE);
					fragment.showEmptyView(true);
					fragment.listView.setPullLoadEnable(false);
					fragment.listView.setPullRefreshEnable(false);
				} else {
					// An empty later page only shows the end-of-list hint; rows already loaded
					// stay.
					fragment.listView.setPullEndShowHint(true);
				}
			}
		} else {// 返回失败
			if (errorCode < 0) {// 请求失败
				if (fragment.page != 0) {
					// Moving back lets the next load ask for the same page again: a failure at
					// page 4 sets it to 3.
					fragment.page--;
				}
				if (-103 == errorCode) {
					ErrorMessages.reportError(fragment.getContext(), -103, "");
				}
			} else {
				// A failure with errorCode 0 or above is shown as an empty list with both pulls
				// disabled.
				fragment.listView.setVisibility(View.GONE);
				fragment.showEmptyView(true);
				fragment.listView.setPullLoadEnable(false);
				fragment.listView.setPullRefreshEnable(false);
			}
		}
	}
}

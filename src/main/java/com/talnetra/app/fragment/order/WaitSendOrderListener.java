/*
 * Applies one page of order results to FragmentWaitSendOrder, with a successful errorCode taken as
 * the total count. Page 0 replaces the adapter data and later pages append; an empty first page
 * clears the list, shows the empty view and disables both pulls; a failed request steps the page
 * counter back.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.order.OrderFilterCallback;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

class WaitSendOrderListener implements OrderFilterCallback {
	final FragmentWaitSendOrder fragment;

	WaitSendOrderListener(FragmentWaitSendOrder fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean succ, int errorCode, List<OrderFilterVo> data) {
		fragment.stopRefresh();
		fragment.dismissProgress();
		if (succ) {
			if (errorCode > 0 && data != null) {

				// Example: success with errorCode 40 on page 3 sets totalCount to 40 and appends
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
					// An empty later page only shows the end-of-list hint and keeps loaded rows.
					fragment.listView.setPullEndShowHint(true);
				}
			}
		} else {// 返回失败
			if (errorCode < 0) {// 请求失败
				if (fragment.page != 0) {
					// Stepping back lets the next load ask for the same page again: a failure at
					// page 1 sets it to 0.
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

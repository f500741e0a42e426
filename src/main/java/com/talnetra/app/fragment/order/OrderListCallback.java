/*
 * Applies an order-list load result to FragmentALLOrder. It always stops the refresh animation and
 * hides loading first. Then, by success, count and the fragment's page counter, it replaces or
 * appends adapter data, shows the empty view, or rolls the page counter back.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.order.OrderFilterCallback;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

class OrderListCallback implements OrderFilterCallback {

    final FragmentALLOrder fragment;

    OrderListCallback(FragmentALLOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, int count, List<OrderFilterVo> list) {
        fragment.stopRefresh();
        fragment.dismissLoading();

        if (success) {
            if (count > 0 && list != null) {
                // totalCount is updated only when rows actually arrived, so an empty response
                // keeps the previous total.
                fragment.totalCount = count;
                // Page 0 is the first page, so its rows replace the adapter contents; any later
                // page appends to what is already shown.
                if (fragment.page == 0) {
                    fragment.adapter.setData(list);
                } else {
                    fragment.adapter.addDatas(list);
                }
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.showEmptyView(false);
            } else {
                // With no rows on the first page, the list is cleared and hidden behind the empty
                // view, and both pull gestures are turned off. On a later page it only shows the
                // end-of-list hint.
                if (fragment.page == 0) {
                    fragment.adapter.removeAll();
                    fragment.listView.setVisibility(View.GONE);
                    fragment.showEmptyView(true);
                    fragment.listView.setPullLoadEnable(false);
                    fragment.listView.setPullRefreshEnable(false);
                } else {
                    fragment.listView.setPullEndShowHint(true);
                }
            }
        } else {
            // A negative count on failure steps the page counter back by one unless it is already
            // 0, so it never goes below 0: page 2 becomes 1.
            if (count < 0) {
                if (fragment.page != 0) {
                    fragment.page--;
                }
                // This one error code is also passed on to ErrorMessages.reportError, with an
                // empty text.
                if (-103 == count) {
                    ErrorMessages.reportError(fragment.getContext(), -103, "");
                }
            } else {
                // A failure with a count of zero or more is treated like an empty list: the list
                // is hidden, the empty view is shown, and pulling is disabled.
                fragment.listView.setVisibility(View.GONE);
                fragment.showEmptyView(true);
                fragment.listView.setPullLoadEnable(false);
                fragment.listView.setPullRefreshEnable(false);
            }
        }
    }
}

/*
 * Child-click handler for the coupon list on the order creation screen; it passes the chosen group
 * and child positions to the presenter.
 */
package com.talnetra.app.activity.order;

import android.view.View;
import android.widget.ExpandableListView;

import com.talnetra.app.http.order.OrderPresenter;

class CouponChildClickListener implements ExpandableListView.OnChildClickListener {
    final OrderCreateActivity activity;

    CouponChildClickListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The adapter, the group's object and its couponUserFilters must all be non-null before
        // the selection is forwarded; otherwise the click does nothing here.
        if (activity.cupnExAdapter != null
                && activity.cupnExAdapter.getFanPiaoObj(groupPosition) != null
                && activity.cupnExAdapter.getFanPiaoObj(groupPosition).couponUserFilters != null) {
            OrderPresenter presenter = (OrderPresenter) activity.presenter;
            presenter.onCouponSelected(activity.cupnExAdapter, groupPosition, childPosition);
        }
        // Returning false leaves the click unconsumed, so the list's own handling still runs.
        return false;
    }
}

/*
 * ResultCallback that closes the activity's loading dialog on both outcomes. On success it casts
 * the result to a list of OrderFilterVo, stores the first entry as activity.orderFilter, copies
 * its first delivery's replaceProgress into exchangeGoods and redraws the order view; failures go
 * to ErrorMessages.reportError.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

class OrderFilterCallback implements ResultCallback {
    final OrderDetailsActivity activity;

    OrderFilterCallback(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }

    public void handleFilters(List<OrderFilterVo> filters) {
        activity.dismissLoadingDialog();
        // A null or empty list leaves the previous orderFilter and exchangeGoods in place and
        // skips the refresh.
        if(null != filters && filters.size() > 0) {
            activity.orderFilter = filters.get(0);
            // Requires at least one delivery entry; an empty delivery list throws
            // IndexOutOfBoundsException here.
            activity.exchangeGoods = activity.orderFilter.delivery.get(0).replaceProgress;
            activity.refreshOrderView();
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        activity.dismissLoadingDialog();
        ErrorMessages.reportError(activity, errorCode, msg);
    }

    @Override
    public void onSuccess(Object object) {
        handleFilters((List<OrderFilterVo>) object);
    }

}

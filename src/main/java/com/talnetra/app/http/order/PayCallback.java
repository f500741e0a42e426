/*
 * Receives the result of the order submission that OrderPresenter.submitOrder starts.
 */
package com.talnetra.app.http.order;

import com.talnetra.app.order.PriceCallback;
import com.talnetra.app.order.SharedParams;
import com.talnetra.app.util.UUtil;

class PayCallback implements PriceCallback {

    final OrderPresenter presenter;

    PayCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, String orderSn, String orderId, double allPrice) {
        // On success, the order id, the order number and the amount formatted by
        // UUtil.formatDecimalPlaces are kept in SharedParams for the later payment step.
        // handlePayResult reads pendingValue back, and the view then shows payment success.
        if (success) {
            SharedParams.pendingKey = orderId;
            SharedParams.pendingValue = orderSn;
            SharedParams.pendingAmount = Double.parseDouble(UUtil.formatDecimalPlaces(allPrice));
            if (presenter.view != null) {
                presenter.view.showPaySuccess(orderId, allPrice);
            }
        } else {
            // On failure, the loading indicator is hidden and the order number, id and amount are
            // forwarded to showPayFailure.
            if (presenter.view != null) {
                presenter.view.hideLoading();
                presenter.view.showPayFailure(orderSn, orderId, allPrice);
            }
        }
    }
}

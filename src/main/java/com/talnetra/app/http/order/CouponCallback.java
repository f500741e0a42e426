/*
 * Receives the coupon results for an order and hides the presenter's loading indicator. On success
 * it shows the coupon list and the Integral value of the first entry.
 */
package com.talnetra.app.http.order;

import com.talnetra.app.order.OrderCouponCallback;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

class CouponCallback implements OrderCouponCallback {

    final OrderPresenter presenter;

    CouponCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean isSuccess, List<OrderInCouponVo> data, String message) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        // A failure only hides the loading indicator; the message argument is not used.
        if(isSuccess){
            if (isSuccess && data != null && presenter.view != null) {
                presenter.view.showOrderCoupons(data);
                presenter.view.showIntegral(data.get(0).Integral);
            }
        }
    }
}

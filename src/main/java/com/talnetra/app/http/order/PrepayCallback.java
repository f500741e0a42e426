/*
 * Receives the order info requested by OrderPresenter.loadRedPackages. It fills the view with
 * receivers, voucher barcodes, integral and order details, then hides the loading indicator.
 */
package com.talnetra.app.http.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.UserOrderInfoVo;

class PrepayCallback implements ResultCallback {

    final OrderPresenter presenter;

    PrepayCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    public void handleOrderInfo(UserOrderInfoVo data) {
        // A null result only hides the loading indicator.
        if (data != null && presenter.view != null) {
            presenter.view.showReceivers(data.ReceiverFilter, false);
            presenter.view.showVoucherBarcodes(data.unVoucherBarcodeList);
            presenter.view.showIntegral(data.Integral);
            presenter.view.showOrderDetail(data);
            presenter.view.showOrderInfo(data);
        }
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleOrderInfo((UserOrderInfoVo) o);
    }

    @Override
    public void onFailure(int state, String msg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }
}

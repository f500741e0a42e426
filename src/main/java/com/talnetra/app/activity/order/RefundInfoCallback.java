/*
 * Handles the refund info result for the refund application screen, dismissing the loading dialog
 * on either outcome. On success it compares the server's final refund amount with a locally
 * worked-out total and displays the final amount.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundVo;

/**
 * 退货信息回调
 */
class RefundInfoCallback implements ResultCallback {
    final OrderApplyRefundMoneyAndGoodsAct activity;

    RefundInfoCallback(OrderApplyRefundMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    public void handleRefundInfo(RefundVo info) {
        activity.dismissLoadingDialog();
        String quantity = activity.quantityText.getText().toString().trim();
        // newTotal comes from UUtil.calculate, given the unit price, the quantity typed on screen
        // and 2.
        String newTotal = UUtil.calculate(info.decDetail.price, quantity, 2);
        // Both amounts pass through formatPrice, so they are compared in the same format;
        // serviceLayout is hidden only when the two strings match.
        activity.serviceLayout.setVisibility(UUtil.formatPrice(info.decDetail.return_final_price)
                .equals(UUtil.formatPrice(newTotal)) ? View.GONE : View.VISIBLE);
        activity.infoText.setText(String.format("￥%s", UUtil.formatPrice(info.decDetail.return_final_price)));
    }

    @Override
    public void onSuccess(Object result) {
        handleRefundInfo((RefundVo) result);
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        activity.dismissLoadingDialog();
    }
}

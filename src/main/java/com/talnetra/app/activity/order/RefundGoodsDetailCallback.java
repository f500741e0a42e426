/*
 * Receives the refund-goods detail list for the return detail screen. A non-empty list resets the
 * screen's buttons, takes the refund id from the first item's return info, and binds all items. An
 * empty list only hides the root layout. A failure hides the root layout and reports the error.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import java.util.List;

/**
 * 退货详情回调
 */
class RefundGoodsDetailCallback implements ResultCallback {
    final ReturnDetailMoneyAndGoodsAct activity;

    RefundGoodsDetailCallback(ReturnDetailMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    public void handleRefundGoods(List<RefundGoodsDetailInfoVo> list) {
        // The root layout is hidden on both success and failure, including when the list is empty.
        activity.rootLayout.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            // Buttons are reset before binding so state left from an earlier load does not carry
            // over.
            activity.resetButtons();
            // The refund id is read from the first item only; later items are assumed to share it.
            activity.refundId = list.get(0).getOrderReturnInfo().getCode();
            activity.bindDetails(list);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        // The raw List is passed on unchecked, so the request must deliver RefundGoodsDetailInfoVo
        // items; any other element type throws once the first item is read.
        handleRefundGoods((List) result);
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        activity.rootLayout.setVisibility(View.GONE);
        ErrorMessages.reportError(activity, httpCode, errorMessage);
    }
}

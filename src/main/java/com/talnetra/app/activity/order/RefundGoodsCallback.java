/*
 * Handles the refund goods request for the return detail screen. detailDialog is dismissed whether
 * the request succeeds or fails, and failures are reported through ErrorMessages.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import java.util.List;

/**
 * 退货商品列表回调
 */
class RefundGoodsCallback implements ResultCallback {
    final ReturnDetailGoodsActivity activity;

    RefundGoodsCallback(ReturnDetailGoodsActivity activity) {
        this.activity = activity;
    }

    public void handleGoodsList(List<RefundGoodsDetailInfoVo> list) {
        activity.detailDialog.dismiss();
        // A null or empty list binds nothing and leaves the screen as it was.
        if (list != null && list.size() > 0) {
            activity.bindDetail(list);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        // The raw result is cast to a list without a check, so a result of any other type throws a
        // ClassCastException here.
        handleGoodsList((List) result);
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        activity.detailDialog.dismiss();
        ErrorMessages.reportError(activity, httpCode, errorMessage);
    }
}

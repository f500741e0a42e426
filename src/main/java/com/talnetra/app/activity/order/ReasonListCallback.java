/*
 * Copies the reason-list result into the activity's reasons array index for index, so array slot i
 * holds list item i. A null or empty result replaces nothing and leaves any earlier reasons in
 * place.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.http.ResultCallback;

import java.util.List;

/**
 * 退货原因列表回调
 */
class ReasonListCallback implements ResultCallback {
    final OrderApplyRefundMoneyAndGoodsAct activity;

    ReasonListCallback(OrderApplyRefundMoneyAndGoodsAct activity) {
        this.activity = activity;
    }

    public void handleReasonList(List<String> reasonList) {
        if (reasonList != null && reasonList.size() > 0) {
            activity.reasons = new String[reasonList.size()];
            for (int i = 0; i < reasonList.size(); i++) {
                activity.reasons[i] = reasonList.get(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        handleReasonList((List) result);
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        // 获取原因失败不提示
    }
}

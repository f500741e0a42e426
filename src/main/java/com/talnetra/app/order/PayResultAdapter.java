/*
 * Turns loaded pay info into a WeChatPayManager pay request and tells the payment panel through
 * CloseCallback.onResult whether the request was sent.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.vo.order.PayModelVo;

import java.util.List;

final class PayResultAdapter implements PayModelCallback {
    final Context context;
    final CloseCallback paymentPanel;
    final List payModels;

    PayResultAdapter(Context context, CloseCallback paymentPanel, List payModels) {
        this.context = context;
        this.paymentPanel = paymentPanel;
        this.payModels = payModels;
    }

    @Override
    public void onPayInfoLoaded(PayModelVo vo) {
        if (vo != null) {
            WeChatPayManager.getInstance(context).sendPayRequest(vo, "", "");
            // true means the request was handed to WeChatPayManager, not that payment finished;
            // null pay info reports false without sending anything.
            paymentPanel.onResult(true);
        } else {
            if (vo == null || payModels == null || payModels.size() != 0) {
            }
            paymentPanel.onResult(false);
        }
    }
}

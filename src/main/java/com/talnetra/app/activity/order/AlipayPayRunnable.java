/*
 * Runnable that closes the activity's loading dialog, runs an Alipay PayTask on payInfo, and posts
 * the returned result string to the activity's handler as a message with what set to 1.
 */
package com.talnetra.app.activity.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final OrderDetailsActivity activity;
    final String payInfo;

    AlipayPayRunnable(OrderDetailsActivity orderDetailsActivity, String mPayInfo) {
        this.activity = orderDetailsActivity;
        this.payInfo = mPayInfo;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.getHandler().sendMessage(msg);
    }

}

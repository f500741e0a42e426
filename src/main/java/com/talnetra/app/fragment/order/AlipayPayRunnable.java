/*
 * Runs an Alipay payment for a prepared order string and hands the raw result string back to the
 * owning fragment through its handler.
 */
package com.talnetra.app.fragment.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.talnetra.app.util.LogUtils;

class AlipayPayRunnable implements Runnable {

    final BaseFragmentOrder fragment;
    final String payInfo;

    AlipayPayRunnable(BaseFragmentOrder fragment, String payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        fragment.dismissLoading();
        PayTask alipay = new PayTask(fragment.getActivity());
        LogUtils.debugParts("zfb version=", alipay.getVersion());
        // pay waits for the payment flow to finish before returning its result string.
        String result = alipay.pay(payInfo, true);
        // The result is posted to the fragment's handler with what set to 1 and the result in obj,
        // so the fragment handles it on that handler's thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        fragment.getHandler().sendMessage(msg);
    }
}

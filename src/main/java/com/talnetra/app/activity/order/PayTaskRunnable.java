/*
 * Runs one Alipay payment for a prepared order string. It dismisses the activity's loading dialog,
 * waits for the SDK's blocking pay call to return its result string, and sends that string to the
 * activity's handler as message 1.
 */
package com.talnetra.app.activity.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayTaskRunnable implements Runnable {
	final OrderCreateActivity outerActivity;
	final String payText;

	PayTaskRunnable(OrderCreateActivity outerActivity, String payText) {
		this.outerActivity = outerActivity;
		this.payText = payText;
	}

	@Override
	public void run() {
		outerActivity.dismissLoadingDialog();
		PayTask alipay = new PayTask(outerActivity);
		String result = alipay.pay(payText, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		outerActivity.getHandler().sendMessage(msg);
	}
}

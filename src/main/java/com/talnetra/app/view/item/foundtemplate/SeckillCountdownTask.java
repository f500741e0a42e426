/*
 * Ticks the countdown of a SeckillProductView: each run takes one second off remainingSeconds and
 * shows the rest as days, hours, minutes and seconds, or swaps the buy row for the sold-out text
 * once it reaches zero, then reposts itself after 1000 ms.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import java.text.SimpleDateFormat;

class SeckillCountdownTask implements Runnable {
    final SeckillProductView productView;
	SeckillCountdownTask(SeckillProductView productView) {
		this.productView = productView;	
	}
	
	@Override
	public void run() {
		productView.remainingSeconds--;
		if (productView.remainingSeconds > 0) {
			// For 90061 seconds this gives 1天1时1分1秒.
			long day = productView.remainingSeconds / 60 / 60 / 24;
			long hour = productView.remainingSeconds / 60 / 60 % 24;
			long minute = productView.remainingSeconds / 60 % 60;
			long second = productView.remainingSeconds % 60;
			String sDay = day + "";
			String sHour = hour + "";
			String sMinute = minute + "";
			String sSecond = second + "";
			StringBuffer sb = new StringBuffer();
			sb.append(sDay+"天");
			sb.append(sHour+"时");
			sb.append(sMinute+"分");
			sb.append(sSecond+"秒");
			SimpleDateFormat f=new SimpleDateFormat("HH:mm:ss");
			productView.countdownText.setText(sb.toString());
		}else{
			productView.soldOutText.setVisibility(View.VISIBLE);
			productView.buyLayout.setVisibility(View.GONE);
		}
		// Reposts in both branches, so ticks continue past zero until onDetachedFromWindow removes
		// the callback.
		productView.handler.postDelayed(this, 1000);
	}
}

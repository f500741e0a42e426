/*
 * Runs once per second on the owner's handler. Each run decrements the owner's remaining seconds,
 * then shows a day, hour, minute and second countdown, or a red ended message at zero or below.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.R;

class CouponCountdownTask implements Runnable {
	
	final CouponView owner;

	CouponCountdownTask(CouponView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.remainingSeconds--;
		
		if (owner.remainingSeconds > 0) {
			// Example: 90061 seconds shows 1 day, 1 hour, 1 minute and 1 second.
			long d = owner.remainingSeconds / 60 / 60 / 24;
			long h = owner.remainingSeconds / 60 / 60 % 24;
			long m = owner.remainingSeconds / 60 % 60;
			long s = owner.remainingSeconds % 60;
			owner.countdownText.setText("" + d + "天" + h + "时" + m + "分" + s
					+ "秒");
		} else {
			owner.countdownText.setText("活动已结束");
			owner.countdownText.setTextColor(owner.context.getResources().getColor(R.color.bwut_red));
		}

		owner.handler.postDelayed(this, 1000);
	}

}

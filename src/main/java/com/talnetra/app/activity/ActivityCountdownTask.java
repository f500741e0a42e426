/*
 * Ticks a countdown on an ActivitysBrandDetail screen. Each run lowers the detail's
 * remainingSeconds, writes it into infoText as days, hours, minutes and seconds, or shows an ended
 * message in gray once it reaches zero, and then reposts itself on the detail's handler one second
 * later.
 */
package com.talnetra.app.activity;

import com.talnetra.app.R;

class ActivityCountdownTask implements Runnable {
	final ActivitysBrandDetail detail;

	ActivityCountdownTask(ActivitysBrandDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		// remainingSeconds counts down in seconds and drops by one on each tick.
		detail.remainingSeconds--;

		if (detail.remainingSeconds > 0) {
			// Worked example for 90061 seconds: 90061/86400 = 1 day, 90061/3600 % 24 = 1 hour,
			// 90061/60 % 60 = 1 minute, 90061 % 60 = 1 second.
			long date = detail.remainingSeconds / 60L / 60L / 24;
			long hour = detail.remainingSeconds / 60 / 60 % 24;
			long minute = detail.remainingSeconds / 60 % 60;
			long sec = detail.remainingSeconds % 60;
			detail.infoText.setText(date + "天" + hour + "时" + minute + "分" + sec + "秒");
		} else {
			detail.infoText.setText("活动已结束");
			detail.infoText.setTextColor(detail.getResources().getColor(R.color.gray));
		}
		// The repost runs in both branches, so the task keeps rescheduling itself every second
		// after the end message too; it stops only when it is removed from the handler.
		detail.handler.postDelayed(this, 1000);
	}
}

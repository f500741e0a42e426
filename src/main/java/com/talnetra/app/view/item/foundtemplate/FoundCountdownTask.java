/*
 * Drives a one-second countdown for either a FoundItemType10View or a FoundCountdownLayoutView;
 * each constructor sets one target and leaves the other null. Each run decrements the target's
 * remainingSeconds, rewrites its countdown text and reposts itself on the target's handler. The
 * chain continues until the owner removes the callback.
 */
package com.talnetra.app.view.item.foundtemplate;

class FoundCountdownTask implements Runnable {
	final FoundItemType10View owner;
	final FoundCountdownLayoutView countdownView;

	FoundCountdownTask(FoundItemType10View owner) {
		this.owner = owner;
		this.countdownView = null;
	}

	FoundCountdownTask(FoundCountdownLayoutView countdownView) {
		this.owner = null;
		this.countdownView = countdownView;
	}

	/**
	 * One-second tick for a FoundCountdownLayoutView: days, hours, minutes and seconds, and the
	 * ended text at zero or below. It reposts itself even after the end.
	 */
	private void tickLayoutView() {
		countdownView.remainingSeconds--;
		if (countdownView.remainingSeconds > 0) {
			long day = countdownView.remainingSeconds / 60 / 60 / 24;
			long hour = countdownView.remainingSeconds / 60 / 60 % 24;
			long minute = countdownView.remainingSeconds / 60 % 60;
			long second = countdownView.remainingSeconds % 60;
			countdownView.countdownText.setText(day + "天" + hour
					+ "时" + minute + "分" + second + "秒");
		} else {
			countdownView.countdownText.setText("活动已结束");
		}
		countdownView.handler.postDelayed(this, 1000);
	}

	@Override
	public void run() {
		// The layout-view target takes precedence; the owner branch runs only when countdownView
		// is null.
		if (countdownView != null) {
			tickLayoutView();
			return;
		}
		owner.remainingSeconds--;
		if(owner.remainingSeconds > 0)
		{
			// Example: 90061 seconds splits into 1 day, 1 hour, 1 minute and 1 second.
			long day = owner.remainingSeconds / 60 / 60 / 24;
			long hh = owner.remainingSeconds / 60 / 60 % 24;
			long mm = owner.remainingSeconds / 60 % 60;
			long ss = owner.remainingSeconds % 60;
			owner.countdownText.setText(day + "" + hh + "" + mm + "" + ss + "");
		}
		else
		{
			owner.countdownText.setText("");
		}
		owner.handler.postDelayed(this, 1000);
	}
}

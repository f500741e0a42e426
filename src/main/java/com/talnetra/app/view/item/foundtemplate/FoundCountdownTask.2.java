package com.talnetra.app.view.item.foundtemplate;

/**
 * One-second tick that counts down first, then formats days, hours, minutes and seconds, and shows
 * the ended text at zero or below. It reposts itself even after the end.
 */
class FoundCountdownTask implements Runnable {
	final FoundCountdownLayoutView countdownView;
	FoundCountdownTask(FoundCountdownLayoutView countdownView) {
		this.countdownView = countdownView;	
	}
	
	@Override
	public void run() {
		countdownView.remainingSeconds--;
		if (countdownView.remainingSeconds > 0) {
			long day = countdownView.remainingSeconds / 60 / 60 / 24;
			long hour = countdownView.remainingSeconds / 60 / 60 % 24;
			long minute = countdownView.remainingSeconds / 60 % 60;
			long second = countdownView.remainingSeconds % 60;
			countdownView.countdownText.setText(day + "天" + hour
					+ "时" + minute + "分" + second + "秒");
			
		}else{
			countdownView.countdownText.setText("活动已结束");
		}
		countdownView.handler.postDelayed(this, 1000);
	}
}

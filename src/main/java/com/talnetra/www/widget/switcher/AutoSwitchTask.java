/*
 * Reads TextSwitchAnimator's stopped, switcher, handler and interval on each run; a null switcher
 * skips the switch, but rescheduling continues.
 */
package com.talnetra.www.widget.switcher;

/**
 * 定时切换到下一条目，未停止时按间隔重复执行
 */
class AutoSwitchTask implements Runnable {
	final TextSwitchAnimator timer;

	AutoSwitchTask(TextSwitchAnimator timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		if (!timer.stopped && timer.switcher != null) {
			timer.switcher.switchToNext();
		}
		if (!timer.stopped) {
			timer.handler.postDelayed(this, timer.interval);
		}
	}
}

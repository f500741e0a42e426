/*
 * Drives AdvTextSwitcher on a timer. start clears stopped and posts the AutoSwitchTask tick after
 * interval milliseconds, and the tick keeps reposting itself while stopped stays false.
 */
package com.talnetra.www.widget.switcher;

import android.content.Context;
import android.os.Handler;

/**
 * 文本切换动画效果类
 * 
 */
public class TextSwitchAnimator {
	int interval = 1000;
	boolean stopped;
	/**
	 * The no-arg Handler binds to the constructing thread's looper, where every tick then runs.
	 */
	public Handler handler = new Handler();
	public Runnable tick = new AutoSwitchTask(this);
	private Context context;
	AdvTextSwitcher switcher;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param switcher
	 *            要切换的控件
	 * @param interval
	 *            切换间隔（毫秒）
	 */
	public TextSwitchAnimator(Context context, AdvTextSwitcher switcher, int interval) {
		this.context = context;
		this.switcher = switcher;
		this.interval = interval;
	}

	/**
	 * 动画执行
	 */
	public void start() {
		this.stopped = false;
		if (switcher != null) {
			handler.postDelayed(tick, interval);
		}
	}
}

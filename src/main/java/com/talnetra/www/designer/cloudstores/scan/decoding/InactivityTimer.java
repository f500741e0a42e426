/*
 * Posts one finish task on the main looper and keeps pushing it back. onActivity removes any
 * pending post before adding a new one, so at most one is queued at a time, and the constructor
 * starts the first countdown. The owner must call shutdown when the screen goes away, or the
 * queued task can still finish the activity later.
 */
package com.talnetra.www.designer.cloudstores.scan.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面无操作计时:五分钟内没有解码结果就关闭界面,省电;每次解码成功重新计时。
 */
public final class InactivityTimer
{
	/**
	 * 5 × 60 × 1000 = 300000 ms; the L suffix makes the product a long.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	/**
	 * The main looper makes finish() run on the UI thread, whichever thread calls onActivity.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable()
	{
		@Override
		public void run()
		{
			activity.finish();
		}
	};

	public InactivityTimer(Activity activity)
	{
		this.activity = activity;
		onActivity();
	}

	/** 有操作了,重新计时 */
	public void onActivity()
	{
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	/** 界面销毁时停止计时 */
	public void shutdown()
	{
		handler.removeCallbacks(finishTask);
	}
}

/*
 * Progress bar that checks connectivity when it is built and filters which progress values it
 * shows. When a network is available, it records whether Wi-Fi is connected and posts a
 * ProgressTicker after 300 ms.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.talnetra.app.UApplication;
import com.talnetra.app.util.UUtil;

public class YoufanWebProgress extends ProgressBar {
	boolean boostProgress = false;
	Handler handler = new Handler();
	Runnable enableRunnable = new ProgressTicker(this);

	public YoufanWebProgress(Context context) {
		this(context, null);
	}

	public YoufanWebProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YoufanWebProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scheduleEnable();
	}

	private void scheduleEnable() {
		Context context = UApplication.appContext;
		if (UUtil.isNetworkAvailable(context)) {
			boostProgress = UUtil.isWifiConnected(context);
			handler.postDelayed(enableRunnable, 300);
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Values at or below the threshold are dropped: with Wi-Fi only 81 and above reach the
		// bar, and without it only 86 and above.
		if (boostProgress && progress > 80 || (!boostProgress) && progress >85)
			super.setProgress(progress);
	}
}

package com.talnetra.www.common;

import android.os.CountDownTimer;

/**
 * 倒计时（如验证码重发）：每个间隔和结束时交给设置的 OnCountDownTimer。
 */
public class FaFaCountDownTimer extends CountDownTimer {

	public interface OnCountDownTimer {
		void onTick(long millisUntilFinished);

		void onFinish();
	}

	private OnCountDownTimer onCountDownTimer;

	public FaFaCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setOnCountDownTimer(OnCountDownTimer onCountDownTimer) {
		this.onCountDownTimer = onCountDownTimer;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (onCountDownTimer != null) {
			onCountDownTimer.onTick(millisUntilFinished);
		}
	}

	@Override
	public void onFinish() {
		if (onCountDownTimer != null) {
			onCountDownTimer.onFinish();
		}
	}
}

/*
 * A text view that counts down whole seconds on a main-looper Handler. setTime stores the total
 * and shows it, start posts the first tick one second later, and each tick takes off a second,
 * redraws and posts the next until zero. The running flag blocks a second start and makes a tick
 * that was already queued do nothing after stop.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文字：setTime 设定时、分、秒，start 后每秒减一，显示 HH:mm:ss，到 00:00:00 停下。
 */
public class CountDownTimerView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long secondsLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (secondsLeft > 0) {
                secondsLeft--;
            }
            showTime();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int minute, int second) {
        // Long arithmetic keeps large hour counts from overflowing int, and negative totals become
        // 0. For example, 1 h 2 min 5 s gives 3725.
        secondsLeft = Math.max(0, hour * 3600L + minute * 60L + second);
        showTime();
    }

    public long getSecondsLeft() {
        return secondsLeft;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // Does nothing when a count is already running, which would otherwise start a second tick
        // chain, or when no time is left.
        if (running || secondsLeft <= 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void showTime() {
        // 3725 is shown as 01:02:05. Hours above 99 print more digits.
        setText(String.format(Locale.US, "%02d:%02d:%02d", secondsLeft / 3600, secondsLeft % 3600 / 60, secondsLeft % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Takes the pending tick off the handler so it does not keep running for a view that has
        // been removed.
        stop();
        super.onDetachedFromWindow();
    }
}

/*
 * A button that startCountDown disables and relabels every second with R.string.views_count_down.
 * When the count finishes, or when stopCountDown is called, the button gets its earlier label back
 * and is enabled again. The earlier label is saved only when no count is already running, so
 * starting again in the middle of a count keeps the real label.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.talnetra.app.R;

/**
 * 获取验证码按钮：发出验证码后倒数 60 秒，倒数中不可点，显示剩余秒数，结束后恢复原来的文字。
 */
public class CountDownButton extends Button {

    public static final int COUNT_DOWN_SECONDS = 60;

    private CountDownTimer timer;
    private CharSequence normalText;
    private boolean counting;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to the "get code" string when the layout gives no text.
        if (getText() == null || getText().length() == 0) {
            setText(R.string.views_get_code);
        }
    }

    public boolean isCounting() {
        return counting;
    }

    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        // While a count runs, the current text is a countdown, so saving it here would lose the
        // real label.
        if (!counting) {
            normalText = getText();
        }
        counting = true;
        setEnabled(false);
        setText(getContext().getString(R.string.views_count_down, COUNT_DOWN_SECONDS));
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to the next second, so 58,400 ms left shows 59 and a partial second is
                // never shown as 0.
                setText(getContext().getString(R.string.views_count_down, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    /** Ends the count at once and gives the button back its text. */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // When no count is running the text is left as it is, but the button is still enabled.
        if (counting) {
            setText(normalText);
        }
        counting = false;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the timer stops here. counting stays true and the text and disabled state stay as
        // they are, so a later stopCountDown still restores the label.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}

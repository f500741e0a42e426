/*
 * Extends the gesture library's GestureImageView with a white background and a short fade phase.
 * animationIn or animationOut sets the state and a start flag, then requests a redraw. The next
 * onDraw fills the view with white and starts one ValueAnimator, whose updates store the animated
 * alpha in mBgAlpha and redraw. While a phase runs only the white fill is drawn; when the in-phase
 * ends the state returns to normal so the image shows again, while the out-phase leaves the view
 * in the out state. AnimationListener hears of each start and completion with the state code.
 */
package com.talnetra.app.view.uview;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alexvasilkov.gestures.views.GestureImageView;

public class FadingGestureImageView extends GestureImageView {

    private final int mBgColor = Color.WHITE;
    private Paint mPaint;
    private AnimationListener mAnimationListener;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_ANIMATOR_IN = 1;
    private static final int STATE_ANIMATOR_OUT = 2;

    /**
     * Only STATE_NORMAL draws the image; the two animating states draw just the white background.
     */
    private int mState = STATE_NORMAL;
    /**
     * Set by the two trigger methods and cleared in onDraw, so the repeated redraws from animator
     * updates start no further animator.
     */
    private boolean mTransformStart = false;
    private int mBgAlpha = 0;

    public FadingGestureImageView(Context context) {
        super(context);
        init();
    }

    public FadingGestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FadingGestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void animationIn() {
        mState = STATE_ANIMATOR_IN;
        mTransformStart = true;
        invalidate();
    }

    public void animationOut() {
        mState = STATE_ANIMATOR_OUT;
        mTransformStart = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn, not even the background.
        if (getDrawable() != null) {
            if (mState == STATE_ANIMATOR_IN || mState == STATE_ANIMATOR_OUT) {
                canvas.drawPaint(mPaint);
                canvas.save();
                if (mTransformStart) {
                    mTransformStart = false;
                    int state = mState;
                    startAnimation(state);
                }
            } else {
                // Restores full opacity before the fill so the white behind the image is opaque.
                mPaint.setAlpha(255);

                canvas.drawPaint(mPaint);
                super.onDraw(canvas);
            }
        }
    }

    /**
     * Runs for 10 ms on an accelerate-decelerate curve, from 0 to 255 for the in-phase and from
     * 255 to 0 for the out-phase.
     */
    private void startAnimation(final int state) {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(10);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (state == STATE_ANIMATOR_IN) {
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofInt("alpha", 0, 255);
            valueAnimator.setValues(pvhAlpha);
        } else {
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofInt("alpha", 255, 0);
            valueAnimator.setValues(pvhAlpha);
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public synchronized void onAnimationUpdate(ValueAnimator animation) {
                mBgAlpha = (int) animation.getAnimatedValue("alpha");
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mAnimationListener != null)
                    mAnimationListener.onAnimationStart(state);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the in-phase returns to normal; after the out-phase the view keeps drawing
                // only white until animationIn is called.
                if (state == STATE_ANIMATOR_IN)
                    mState = STATE_NORMAL;
                if (mAnimationListener != null)
                    mAnimationListener.onAnimationComplete(state);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Optional; the listener receives 1 for the in-phase and 2 for the out-phase.
     */
    public void setOnAnimationListener(AnimationListener animationListener) {
        this.mAnimationListener = animationListener;
    }

    public interface AnimationListener {
        void onAnimationComplete(int state);

        void onAnimationStart(int state);

    }
}

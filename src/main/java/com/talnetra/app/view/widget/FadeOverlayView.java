/*
 * Draws an image over a white fill and runs short alpha animations between 0 and 255. fadeIn and
 * fadeOut only record the mode and a pending flag and then invalidate. The next onDraw starts the
 * animator once; FadeUpdateListener stores each alpha value and redraws, and FadeAnimListener
 * reports start and end to the callback. All of these work through the shared fields animState,
 * animPending, alpha and callback.
 */
package com.talnetra.app.view.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;

/** Image overlay view with ability to apply fade in and fade out animation */
public class FadeOverlayView extends com.alexvasilkov.gestures.views.GestureImageView {
    /**
     * Package-visible so FadeAnimListener can report to it. It may be null, and then fade events
     * are not reported.
     */
    FadeCallback callback;
    
    /** 0: no animation, 1: fade in, 2: fade out */
    int animState;
    private final int idleState=-1;
    /**
     * Set by fadeIn and fadeOut and cleared by onDraw, so one request starts at most one animator
     * even though each invalidate runs onDraw again.
     */
    private boolean animPending;
    int alpha;
    private Paint paint;

    public FadeOverlayView(Context context) {
        super(context);

        animState = 0;
        animPending = false;
        alpha = 0;

        initPaint();
    }
    
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Sets callback for fade animation events */
    public void setCallback(FadeCallback callback) {
        this.callback = callback;
    }

    /** Use for show */
    public void fadeIn() {
        animState = 1;
        animPending = true;

        invalidate();
    }

    /** Use for hide */
    public void fadeOut() {
        animState = 2;
        animPending = true;

        invalidate();
    }

    /** do animation */
    private void startFadeAnimation(int type) {
        ValueAnimator va = new ValueAnimator();
        // The animator runs for 10 ms.
        va.setDuration(10);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        // Any type other than 1 animates from 255 down to 0.
        if (type == 1) {
            va.setValues(PropertyValuesHolder.ofInt("alpha", 0, 255));
        } else {
            va.setValues(PropertyValuesHolder.ofInt("alpha", 255, 0));
        }

        va.addUpdateListener(new FadeUpdateListener(this));
        va.addListener(new FadeAnimListener(this, type));

        va.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // Outside a fade, the white fill is drawn at full alpha and the image is drawn on top.
        // During a fade, only the white fill is drawn.
        if (animState != 1 && animState != 2) {
            paint.setAlpha(255);
            canvas.drawPaint(paint);
            super.onDraw(canvas);
        } else {
            canvas.drawPaint(paint);
            canvas.save();

            if (animPending) {
                animPending = false;
                startFadeAnimation(animState);
            }
        }
    }


}

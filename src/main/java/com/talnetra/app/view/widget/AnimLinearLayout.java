/*
 * Watches every touch passing through the layout and, once a vertical drag passes the touch slop,
 * animates translationY to slide the head out or back. dispatchTouchEvent picks the direction from
 * the drag since ACTION_DOWN. hideHead and showHead flip collapsed and start a 300 ms animator,
 * and setLock forces the head back. Touches are always passed on to the children, so the content
 * keeps scrolling while the layout moves.
 */
package com.talnetra.app.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可收起的布局：手指上滑时整体上移 headHeight（头部移出），下滑时移回。
 * 上移时底边距减去同样的高度，下面的内容随之补上；锁定时不收起。
 */
public class AnimLinearLayout extends LinearLayout {

    private static final long DURATION = 300;

    boolean isAnimating;
    /** The bottom margin before the head went up; restored when it comes back. */
    int originalBottomMargin;
    /** How far the layout moves up: the head's height. */
    int offsetHeight;
    /**
     * The layout starts locked, so a caller must call setLock(false) before swipes collapse the
     * head.
     */
    private boolean lock = true;
    private boolean collapsed;
    private float downY;
    private final int touchSlop;

    public AnimLinearLayout(Context context) {
        this(context, null);
    }

    public AnimLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeadHeight(int headHeight) {
        offsetHeight = headHeight;
    }

    /** A locked layout keeps its head shown; locking brings a hidden head back. */
    public void setLock(boolean lock) {
        this.lock = lock;
        if (lock && collapsed) {
            showHead();
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag is measured from the down point, not from the last move: with a slop of
                // 24, a drag reaching -40 calls hideHead once, and collapsed then blocks repeats.
                float dy = ev.getRawY() - downY;
                if (!lock && !isAnimating) {
                    if (dy < -touchSlop && !collapsed) {
                        hideHead();
                    } else if (dy > touchSlop && collapsed) {
                        showHead();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideHead() {
        collapsed = true;
        // Swipes are ignored until isAnimating is false again.
        isAnimating = true;
        // offsetHeight must be set with setHeadHeight first; at its default of 0 the animation
        // moves nothing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -offsetHeight);
        animator.setDuration(DURATION);
        animator.addListener(new AnimLinearLayoutListener(this));
        animator.start();
    }

    public void showHead() {
        collapsed = false;
        isAnimating = true;
        // Starting from the current translationY lets a head that is part way up return from
        // wherever it is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0f);
        animator.setDuration(DURATION);
        animator.addListener(new MarginRestoreListener(this));
        animator.start();
    }
}

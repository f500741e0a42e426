/*
 * A ViewPager that turns a drag beyond the first or last page into a pull, a fraction of the width
 * held in a ReboundPullHelper. onTouchEvent computes the pull from finger movement, passes it with
 * setPull, and calls release when the finger lifts; updatePageOffsets turns the helper's offset
 * into one horizontal translation for every child. The page listener registered in the constructor
 * stays in place, while callers' listeners are only stored.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 带回弹的 ViewPager：在第一页向右拉、最后一页向左拉时，页面随手指移出至多 overscrollTranslation
 * 像素，松手后弹回；拉动和松手报给 ReboundListener。
 */
public class ReboundViewPager extends ViewPager {

    private static final int INVALID_POINTER_ID = -1;

    OnPageChangeListener pageListener;
    ReboundListener reboundListener;
    /** The scroll offset within the current page; a pull starts only when it is 0. */
    float pageOffset;
    int currentPage;
    int lastPage;
    /** Milliseconds of the spring back per whole page width of pull. */
    float animDurationFactor = 400f;

    private final ReboundPullHelper pullHelper = new ReboundPullHelper(this);
    private int overscrollTranslation;
    private float lastMotionX;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Scaled touch slop in pixels; only movement beyond it counts toward a pull.
     */
    private final int touchSlop;

    public ReboundViewPager(Context context) {
        this(context, null);
    }

    public ReboundViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new ReboundPageListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Skips super, so the listener set in the constructor stays registered; the caller's
        // listener is only kept in pageListener.
        pageListener = listener;
    }

    public void setReboundListener(ReboundListener listener) {
        reboundListener = listener;
    }

    /** How far (pixels) the edge page moves at a full pull. */
    public void setOverscrollTranslation(int translation) {
        overscrollTranslation = translation;
    }

    public int getOverscrollTranslation() {
        return overscrollTranslation;
    }

    /** The current pull: a fraction of the width, below 0 at the first page, above 0 at the last. */
    public float getPull() {
        return pullHelper.offset;
    }

    /** Milliseconds the spring back of the current pull takes. */
    public int getOverscrollAnimationDuration() {
        // Example: a pull of -0.25 at the default factor of 400 gives 100 ms.
        return (int) (animDurationFactor * Math.abs(pullHelper.offset));
    }

    /** Moves the pages by the pull; a pull of 0 puts them back. */
    static void updatePageOffsets(ReboundViewPager pager, int position) {
        // Clamped to [-1, 1] and negated when the helper reports isAtEdge, otherwise 0: with
        // overscrollTranslation 200, a pull of -0.25 at the first page shifts every child 50 px
        // right, and 0.5 at the last page 100 px left.
        float pull = Math.max(-1f, Math.min(1f, pager.pullHelper.offset));
        float translation = pager.pullHelper.isAtEdge() ? -pager.overscrollTranslation * pull : 0f;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            child.setTranslationX(translation);
        }
        pager.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here too because when a child takes the DOWN, onTouchEvent never sees it
            // but later receives the moves.
            lastMotionX = ev.getX();
            activePointerId = ev.getPointerId(0);
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastMotionX = ev.getX(ev.getActionIndex());
                activePointerId = ev.getPointerId(ev.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                int index = activePointerId == INVALID_POINTER_ID ? -1 : ev.findPointerIndex(activePointerId);
                // Needs the tracked pointer, an adapter and a nonzero width, which the pull
                // divides by.
                if (index >= 0 && getAdapter() != null && getWidth() > 0) {
                    float x = ev.getX(index);
                    float dx = lastMotionX - x;
                    int lastItem = getAdapter().getCount() - 1;
                    int current = getCurrentItem();
                    // Only while resting exactly on a page; dx is positive when the finger moves
                    // left, so the first page pulls on rightward moves and the last page on
                    // leftward ones.
                    if (pageOffset == 0f && (current == 0 && dx < 0 || current == lastItem && dx > 0)) {
                        // pulling past the first or the last page
                        float over = current == 0 ? Math.min(0f, dx + touchSlop) : Math.max(0f, dx - touchSlop);
                        currentPage = current;
                        lastPage = current;
                        pullHelper.setPull(over / getWidth());
                        handled = true;
                    } else if (pullHelper.offset != 0f) {
                        pullHelper.setPull(0f);
                    } else {
                        // Follows the finger only while not pulling, so a pull is measured from
                        // where the edge was reached.
                        lastMotionX = x;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                if (pullHelper.offset != 0f) {
                    pullHelper.release();
                }
                break;
            default:
                break;
        }
        try {
            // super still sees every event; a pull counts as handled even if the superclass
            // declines the event.
            return super.onTouchEvent(ev) || handled;
        } catch (IllegalArgumentException e) {
            return handled;
        }
    }
}

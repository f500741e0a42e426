/*
 * Slides a list row's front view sideways under a horizontal drag and keeps track of at most one
 * open row by its adapter position. Both onInterceptTouchEvent and onTouchEvent send events
 * through handleSwipe. A down event records the row and the start point. A move starts a swipe
 * once the drag passes the touch slop and is more horizontal than vertical. An up or cancel event
 * then settles the row open or closed. The per-gesture fields last from a down event to its up or
 * cancel, while openedPosition and openedRight outlast gestures so that recycle can restore the
 * open row in reused views.
 */
package com.jalvitia.library.widget.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.jalvitia.library.R;

/**
 * A ListView whose rows slide sideways to show what lies under them: each row holds a front view
 * (swipeFrontView, by default the view with id "front") over a back view (swipeBackView, by default
 * "back"). Swiping a row's front opens it by the row's width less the offset of that side; one row
 * is open at a time. Positions given to the listener are adapter positions, headers left out.
 */
public class SwipeListView extends ListView {

    /**
     * Returned by a listener's onChangeSwipeMode to mean that the row uses the list's own
     * swipeMode.
     */
    public static final int SWIPE_MODE_DEFAULT = -1;
    /**
     * Blocks starting a swipe on a closed row; a row whose front is already moved can still be
     * dragged back.
     */
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    /**
     * Duration in milliseconds of every settle animation started through ViewPropertyAnimator.
     */
    private static final long ANIMATION_TIME = 200;

    private int swipeMode = SWIPE_MODE_BOTH;
    /** Width of the front that stays in sight when a row is opened to the left. */
    private float offsetLeft;
    /** Width of the front that stays in sight when a row is opened to the right. */
    private float offsetRight;
    private int frontViewId;
    private int backViewId;
    private SwipeListViewListener swipeListViewListener;
    private final int touchSlop;

    /**
     * Per-gesture state, set on ACTION_DOWN and read on later events of the same gesture;
     * downFront goes back to null when the gesture ends.
     */
    private View downFront;
    private int downPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean swiping;

    /**
     * Adapter position of the one open row, headers left out, or INVALID_POSITION when none is
     * open.
     */
    private int openedPosition = INVALID_POSITION;
    private boolean openedRight;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum horizontal travel, in pixels, before a drag counts as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
            swipeMode = a.getInt(R.styleable.SwipeListView_swipeMode, SWIPE_MODE_BOTH);
            offsetLeft = a.getDimension(R.styleable.SwipeListView_swipeOffsetLeft, 0);
            offsetRight = a.getDimension(R.styleable.SwipeListView_swipeOffsetRight, 0);
            frontViewId = a.getResourceId(R.styleable.SwipeListView_swipeFrontView, 0);
            backViewId = a.getResourceId(R.styleable.SwipeListView_swipeBackView, 0);
            a.recycle();
        }
        // getIdentifier returns 0 when the app has no such id, and frontOf then finds no front, so
        // rows never move.
        if (frontViewId == 0) {
            frontViewId = getResources().getIdentifier("front", "id", context.getPackageName());
        }
        if (backViewId == 0) {
            backViewId = getResources().getIdentifier("back", "id", context.getPackageName());
        }
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
        this.swipeListViewListener = swipeListViewListener;
    }

    /**
     * Called from the adapter's getView: a reused row shows closed unless it is the open one.
     */
    public void recycle(View convertView, int position) {
        View front = frontOf(convertView);
        if (front != null) {
            // position must be an adapter position without headers, the same kind stored in
            // openedPosition.
            front.setTranslationX(position == openedPosition ? openedTranslation(front, openedRight) : 0);
        }
    }

    /**
     * Closes every row at once, e.g. before the list is filled anew.
     */
    public void clear() {
        openedPosition = INVALID_POSITION;
        // Only attached children are reset here; rows that scroll in later close through recycle,
        // since openedPosition is now invalid.
        for (int i = 0; i < getChildCount(); i++) {
            View front = frontOf(getChildAt(i));
            if (front != null) {
                front.setTranslationX(0);
            }
        }
    }

    private View frontOf(View row) {
        if (row == null) {
            return null;
        }
        // Every caller checks for null, which comes from a null row, an unknown front id or a row
        // lacking that view.
        return frontViewId == 0 ? null : row.findViewById(frontViewId);
    }

    private float openedTranslation(View front, boolean right) {
        // Rows span the list; a row not yet laid out (a new one in getView) has no width of its own.
        int width = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight() : front.getWidth();
        return right ? width - offsetRight : -(width - offsetLeft);
    }

    private int modeAt(int position) {
        if (swipeListViewListener != null) {
            // The listener is asked afresh on every call, so a row's mode can change between
            // events.
            int mode = swipeListViewListener.onChangeSwipeMode(position);
            if (mode != SWIPE_MODE_DEFAULT) {
                return mode;
            }
        }
        return swipeMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here once a swipe starts takes the rest of the gesture away from the row
        // views underneath.
        if (handleSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true while a row is being swiped, so the list neither scrolls nor clicks meanwhile.
     */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A second finger coming down mid-swipe is swallowed so that it cannot restart the
                // gesture.
                if (swiping) {
                    return true;
                }
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                downFront = position == INVALID_POSITION ? null
                        : frontOf(getChildAt(position - getFirstVisiblePosition()));
                // A header row or a touch outside any row leaves this negative, and ACTION_MOVE
                // then ignores the gesture.
                downPosition = position - getHeaderViewsCount();
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = downFront == null ? 0 : downFront.getTranslationX();
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (downFront == null || downPosition < 0) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping) {
                    int mode = modeAt(downPosition);
                    boolean allowed = mode == SWIPE_MODE_BOTH || startTranslation != 0
                            || (mode == SWIPE_MODE_LEFT && dx < 0) || (mode == SWIPE_MODE_RIGHT && dx > 0);
                    // Example: with a slop of 16, a move of dx 20 and dy 25 is treated as a
                    // scroll, not a swipe.
                    if (!allowed || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
                        return false;
                    }
                    swiping = true;
                    if (openedPosition != INVALID_POSITION && openedPosition != downPosition) {
                        // Keeps the one-open-row rule: starting on another row closes the old one
                        // first.
                        closeOpened();
                    }
                    if (swipeListViewListener != null) {
                        swipeListViewListener.onStartOpen(downPosition, mode, dx > 0);
                    }
                    // Stops a parent such as the pull-to-refresh wrapper from taking over the
                    // horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A synthetic cancel makes the list drop its pressed state and any pending
                    // click or scroll for this gesture.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                float translation = startTranslation + dx;
                int mode = modeAt(downPosition);
                // Clamping keeps a single-direction row from sliding past closed toward the side
                // it may not open.
                if (mode == SWIPE_MODE_LEFT) {
                    translation = Math.min(0, translation);
                } else if (mode == SWIPE_MODE_RIGHT) {
                    translation = Math.max(0, translation);
                }
                downFront.setTranslationX(translation);
                if (swipeListViewListener != null) {
                    swipeListViewListener.onMove(downPosition, translation);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!swiping) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && downFront != null && downPosition >= 0
                            && swipeListViewListener != null) {
                        swipeListViewListener.onClickFrontView(downPosition);
                    }
                    downFront = null;
                    return false;
                }
                swiping = false;
                float translation = downFront.getTranslationX();
                // A translation of exactly 0 counts as the left side.
                boolean right = translation > 0;
                float open = openedTranslation(downFront, right);
                // Past half of the way the row opens, else it falls back closed.
                if (open != 0 && Math.abs(translation) > Math.abs(open) / 2) {
                    downFront.animate().translationX(open).setDuration(ANIMATION_TIME);
                    openedPosition = downPosition;
                    openedRight = right;
                    if (swipeListViewListener != null) {
                        swipeListViewListener.onOpened(downPosition, right);
                    }
                } else {
                    downFront.animate().translationX(0).setDuration(ANIMATION_TIME);
                    if (openedPosition == downPosition) {
                        openedPosition = INVALID_POSITION;
                    }
                    if (swipeListViewListener != null) {
                        swipeListViewListener.onClosed(downPosition, right);
                    }
                }
                downFront = null;
                return true;
            }
            default:
                // While a swipe is in progress, other actions such as extra pointers are consumed
                // too.
                return swiping;
        }
    }

    private void closeOpened() {
        // Converts the adapter position back to a child index; if the row has scrolled out of
        // view, getChildAt gives null and only the listener hears of the close.
        int index = openedPosition + getHeaderViewsCount() - getFirstVisiblePosition();
        View front = frontOf(getChildAt(index));
        if (front != null) {
            front.animate().translationX(0).setDuration(ANIMATION_TIME);
        }
        if (swipeListViewListener != null) {
            swipeListViewListener.onClosed(openedPosition, openedRight);
        }
        openedPosition = INVALID_POSITION;
    }
}

package com.talnetra.app.view.headerviewpager.widget;

import android.animation.ValueAnimator;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.view.headerviewpager.tools.ScrollableFragmentListener;
import com.talnetra.app.view.headerviewpager.tools.ScrollableListener;
import com.talnetra.app.view.headerviewpager.touch.HeaderDragListener;
import com.talnetra.app.view.headerviewpager.touch.HeaderTouchHandler;

/**
 * A screen with a header (an image and, under it, a tab bar) above a ViewPager, both inside a
 * TouchCallbackLayout. Dragging the page up moves the header up with it until the image is gone
 * and the tab bar stays on top; dragging down while the shown page is at its top brings it back.
 * A released drag settles open or closed (a fling goes its way). While any of the image shows the
 * header is locked; once it has scrolled up fully it is unlocked.
 * The pager lies under the tab bar (top margin getHeaderHeight()) and is moved down by the part of
 * the image that shows.
 */
public abstract class AbsHeaderViewPagerActivity extends UBaseFragmentActivity
        implements HeaderTouchTarget, HeaderDragListener, ScrollableFragmentListener {

    /**
     * Milliseconds a released header takes to reach fully open or fully closed.
     */
    private static final long SETTLE_DURATION = 200;

    /**
     * Pages keyed by their pager index; onTouch asks the one at the current item.
     */
    private final SparseArray<ScrollableListener> scrollables = new SparseArray<ScrollableListener>();
    private HeaderTouchHandler touchHandler;
    private ValueAnimator settleAnimator;
    /**
     * Starts locked, matching a header that begins fully open at offset 0.
     */
    private boolean headerLocked = true;

    public abstract ViewPager getViewPager();

    /** Height of the part of the header that stays when the image has scrolled away. */
    public abstract int getHeaderHeight();

    public abstract View getHeaderView();

    public abstract TouchCallbackLayout getTouchCallbackLayout();

    /** How far the header scrolls up: the image's height. */
    public abstract int getHeaderImageHeight();

    public boolean isHeaderLocked() {
        return headerLocked;
    }

    protected void setHeaderLocked(boolean locked) {
        headerLocked = locked;
    }

    /** Joins the touch layout to the header drag. */
    public void setupHeaderViewPager() {
        // Must run before touches arrive: with no handler the layout never intercepts and
        // dispatchTouch returns false.
        touchHandler = new HeaderTouchHandler(this, this);
        getTouchCallbackLayout().setTouchTarget(this);
    }

    /** Places the header and the pager again, for a header whose heights have changed. */
    public void refreshHeaderLayout() {
        moveHeader(getHeaderView().getTranslationY());
    }

    public void showProgress(String text, boolean cancelable) {
        createLoadingDialog(text, cancelable);
        showLoading();
    }

    @Override
    protected void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    /** Messages of getHandler(). */
    protected void handleMessage(Message msg) {
    }

    /** Header offset clamped to [-image height, 0]; the pager follows and the lock state with it. */
    private void moveHeader(float translationY) {
        int range = getHeaderImageHeight();
        // Example: image height 300, offset -450 becomes -300 (closed) and offset 20 becomes 0
        // (open).
        float y = Math.max(-range, Math.min(0, translationY));
        getHeaderView().setTranslationY(y);
        // The pager moves down by range + y: 300 when open and 0 when closed, so it stays right
        // under the visible header.
        getViewPager().setTranslationY(range + y);
        // Any visible part of the image counts as open; only exactly -range is closed.
        boolean open = y > -range;
        if (touchHandler != null) {
            touchHandler.setHeaderAtTop(open);
        }
        // setHeaderLocked is called only on a change, so an override sees transitions, not every
        // frame.
        if (open != headerLocked) {
            setHeaderLocked(open);
        }
    }

    private void settle(float target) {
        // A new settle replaces a running one, so two animators never drive the offset at once.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // Starts from the current offset, so settling after a partial drag does not jump.
        settleAnimator = ValueAnimator.ofFloat(getHeaderView().getTranslationY(), target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(new HeaderSettleListener(this));
        settleAnimator.start();
    }

    final void onSettleStep(float translationY) {
        moveHeader(translationY);
    }

    // HeaderTouchTarget: what the TouchCallbackLayout asks.

    @Override
    public boolean shouldInterceptTouch(MotionEvent ev) {
        if (touchHandler == null) {
            return false;
        }
        // touches on the image that shows stay with it (its click); the header takes the rest
        int imageBottom = (int) (getHeaderView().getTranslationY() + getHeaderImageHeight());
        // Visible bottom edge of the image; e.g. offset -100 with height 300 gives 200.
        return touchHandler.interceptTouchEvent(ev, imageBottom);
    }

    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        return touchHandler != null && touchHandler.handleTouchEvent(ev);
    }

    // HeaderDragListener: the drag that HeaderTouchHandler reports.

    @Override
    public void onDragStart(float y) {
        // A touch during settling stops the animation, and the finger takes over from the current
        // offset.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
    }

    @Override
    public void onDragMove(float y, float diff) {
        moveHeader(getHeaderView().getTranslationY() + diff);
    }

    @Override
    public void onDragEnd(boolean fling, float velocity) {
        int range = getHeaderImageHeight();
        float y = getHeaderView().getTranslationY();
        // A fling goes by direction (negative velocity, upward, closes); otherwise the nearer end
        // wins: with height 300, an offset below -150 closes.
        boolean close = fling ? velocity < 0 : y < -range / 2f;
        settle(close ? -range : 0);
    }

    /** With the header up, a drag down may open it only while the shown page is at its top. */
    @Override
    public boolean onTouch(MotionEvent event) {
        ScrollableListener page = scrollables.get(getViewPager().getCurrentItem());
        // A page that has not registered does not block the header from taking the touch.
        return page == null || page.isViewBeingDragged(event);
    }

    // ScrollableFragmentListener: the pages register under their index.

    @Override
    public void onFragmentAttached(ScrollableListener scrollable, int position) {
        scrollables.put(position, scrollable);
    }

    @Override
    public void onFragmentDetached(ScrollableListener scrollable, int position) {
        // Only this page's own entry is removed; a newer page already registered at this index
        // keeps its entry.
        if (scrollables.get(position) == scrollable) {
            scrollables.remove(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped here so no animation update reaches the views after the activity is destroyed.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        super.onDestroy();
    }
}

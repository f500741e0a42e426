/*
 * Stacks two full-size pages vertically and moves them as one strip. The first page sits at top 0
 * and the second one page height below it. A ViewDragHelper moves one page, and dispatchScrollTop
 * keeps the other page attached to it. finishDrag decides where a released page lands, and
 * computeScroll drives each settling frame. onLayout sets the starting positions and later keeps
 * whatever offsets the paging left. viewHeight, which onLayout sets, is the distance every page
 * turn slides.
 */
package com.talnetra.app.view.verticalslide;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上下两页的布局（商品详情：上拉看图文详情）。第一个子视图是上页，第二个是下页，各占满整个布局；
 * 上页拉过 DISTANCE_THRESHOLD 或快速上滑时翻到下页，下页顶部下拉同理翻回。
 */
public class SlideLayout extends ViewGroup {

    /** Pixels per second of fling that turn the page. */
    private static final int VEL_THRESHOLD = 100;
    /** Pixels of drag that turn the page. */
    private static final int DISTANCE_THRESHOLD = 100;

    private final ViewDragHelper dragHelper;
    private final GestureDetectorCompat gestureDetector;
    View topView;
    View bottomView;
    private int viewHeight;
    /** The top page's top when the drag began: 0 on the first page, -viewHeight on the second. */
    private int downTop;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 10 divides the helper's touch slop by 10, so a drag starts after a much
        // shorter move.
        dragHelper = ViewDragHelper.create(this, 10f, new SlideDragCallback(this));
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        gestureDetector = new GestureDetectorCompat(context, new SlideGestureListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    /** Keeps the other page joined to the one that moved. */
    void dispatchScrollTop(int which, int top) {
        // which == 2 means the second page moved, so the first page is placed one page height
        // above it. Otherwise the second page is placed one page height below the first. With
        // viewHeight 1000, a second page at top 300 puts the first page at -700.
        if (which == 2) {
            if (topView != null) {
                topView.offsetTopAndBottom(top - viewHeight - topView.getTop());
            }
        } else if (bottomView != null) {
            bottomView.offsetTopAndBottom(top + viewHeight - bottomView.getTop());
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /** Settles the released page: turn over, or go back where the drag began. */
    void finishDrag(View releasedChild, float yvel) {
        int finalTop = 0;
        if (releasedChild == topView) {
            // The first page turns over on an upward fling faster than VEL_THRESHOLD. It also
            // turns when a drag that started on the first page lifted it more than
            // DISTANCE_THRESHOLD pixels. In every other case it settles back at 0.
            if (yvel < -VEL_THRESHOLD || (downTop == 0 && topView.getTop() < -DISTANCE_THRESHOLD)) {
                finalTop = -viewHeight;
            }
        } else {
            // For the second page, a finalTop of viewHeight sends it down to show the first page
            // again. That happens on a downward fling, or after a drag from the second page of
            // more than DISTANCE_THRESHOLD. Otherwise finalTop 0 keeps the second page shown.
            if (yvel > VEL_THRESHOLD || (downTop == -viewHeight && releasedChild.getTop() > DISTANCE_THRESHOLD)) {
                finalTop = viewHeight;
            }
        }
        // smoothSlideViewTo returns true while the view still has distance to travel;
        // computeScroll then carries the animation on.
        if (dragHelper.smoothSlideViewTo(releasedChild, 0, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void slideToBottom() {
        // Before the first layout viewHeight is 0, so these slides would target top 0.
        if (topView != null && dragHelper.smoothSlideViewTo(topView, 0, -viewHeight)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void slideToTop() {
        if (bottomView != null && dragHelper.smoothSlideViewTo(bottomView, 0, viewHeight)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** True when the second page is the one shown. */
    public boolean isBottomShown() {
        // viewHeight > 0 rules out the state before layout, where every top is 0 and the
        // comparison alone would be true.
        return topView != null && viewHeight > 0 && topView.getTop() <= -viewHeight;
    }

    public boolean isPageToggled() {
        return isBottomShown();
    }

    public void togglePage() {
        if (isBottomShown()) {
            slideToTop();
        } else {
            slideToBottom();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the helper settles a page, and asks for another frame until
        // continueSettling reports arrival.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topView == null || bottomView == null) {
            return false;
        }
        // no new drag while a page is on its way
        if (topView.getBottom() > 0 && topView.getTop() < 0) {
            // A first page whose top is above 0 while its bottom is still below 0 is partly
            // shifted, so its touches go to the children.
            return false;
        }
        // The gesture detector sees every event even when the helper throws. Both the detector and
        // the helper must agree before the layout takes the gesture.
        boolean yScroll = gestureDetector.onTouchEvent(ev);
        boolean shouldIntercept = false;
        try {
            shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            // a pointer that the helper lost track of
        }
        // On down the helper also processes the event, so it holds the starting point before any
        // intercept. downTop records which page the drag starts from, for finishDrag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.processTouchEvent(ev);
            downTop = topView.getTop();
        }
        return shouldIntercept && yScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            dragHelper.processTouchEvent(ev);
        } catch (Exception e) {
            // a pointer that the helper lost track of
        }
        // Returning true keeps the rest of the gesture coming here once it has been taken.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each page is measured against the full specs, and the layout takes the full spec sizes,
        // so both pages are as large as the layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                resolveSizeAndState(maxHeight, heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (topView == null) {
            return;
        }
        // A first page at top 0 means it is shown or nothing has been laid out yet. Both pages
        // then get the full size, and viewHeight is refreshed.
        if (topView.getTop() == 0) {
            // first page shown: the second waits just below
            topView.layout(0, 0, r - l, b - t);
            viewHeight = b - t;
            if (bottomView != null) {
                bottomView.layout(0, 0, r - l, b - t);
                bottomView.offsetTopAndBottom(viewHeight);
            }
        } else {
            // Otherwise a page has been turned or is in motion. Each page keeps its current top
            // and height and only its width is refreshed, so a re-layout leaves the pages where
            // they are.
            topView.layout(0, topView.getTop(), r - l, topView.getBottom());
            if (bottomView != null) {
                bottomView.layout(0, bottomView.getTop(), r - l, bottomView.getBottom());
            }
        }
    }
}

/*
 * A horizontally scrolling AdapterView that keeps child views only for the adapter items currently
 * on screen. Each layout pass does the work: it takes the scroll target nextX from the Scroller
 * (set by scrollTo and onFling), clamps it to 0..maxX and derives dx from the last position. It
 * then drops children that moved off screen into a recycle queue and fills gaps on either side
 * through adapter.getView. Finally it lays children out from displayOffset. While the Scroller is
 * still running, it posts HorizontalLayoutRunnable for another pass.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：按需从适配器取出可见的条目，滑出屏幕的条目视图回收再用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public boolean alwaysOverrideTouch = true;
    protected ListAdapter adapter;
    /**
     * Adapter index of the next item to prepend, one before the first child; -1 means nothing
     * remains on the left.
     */
    int leftViewIndex = -1;
    /**
     * Adapter index of the next item to append, one past the last child.
     */
    private int rightViewIndex = 0;
    /**
     * Scroll position applied in the last layout; nextX is the position the next layout moves to.
     */
    protected int currentX;
    protected int nextX;
    /**
     * Unknown until the last adapter item has been measured, so scrolling is unbounded on the
     * right until then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child relative to this view; it is zero or negative once scrolled.
     */
    private int displayOffset = 0;
    protected Scroller scroller;
    private GestureDetector gesture;
    /**
     * Views removed on either side, handed back to the adapter as convertView so they can be
     * reused.
     */
    private final Queue<View> removedViewQueue = new LinkedList<>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    boolean dataChanged = false;
    private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);

    public HorizontalListView(Context context) {
        super(context);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Synchronized like onLayout and scrollTo because all of them read and write the same scroll
     * and index state.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * viewPos -1 appends and 0 prepends; children without params get wrap width and full height,
     * and are measured no larger than this view.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The list is rebuilt from index 0, but nextX keeps the old scroll position. The first
        // fill therefore runs with dx = -oldCurrentX and covers the same visible window; for
        // example, old 300 and width 500 fill items until 800 pixels are covered.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also stops a fling or scroll at either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Negative when scrolling forward: currentX 100 and nextX 140 give dx -40, shifting every
        // child 40 pixels left.
        int dx = currentX - nextX;
        // Removal and filling work on edges before the shift, which is why each test adds dx;
        // positioning applies the shift last.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new HorizontalLayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // rightEdge is relative to this view, so adding currentX gives the content width.
                // For example, currentX 0, rightEdge 1200 and width 500 give maxX 700.
                maxX = currentX + rightEdge - getWidth();
            }
            // Content narrower than the view would give a negative limit, which is raised to 0 so
            // the list cannot scroll.
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Moving the start left by the new child's width keeps the existing children at their
            // screen positions.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // The first child moves right by the removed width, so the remaining children keep
            // their positions.
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Children sit side by side from displayOffset after it has absorbed dx; each is placed at the
     * top with its measured size.
     */
    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    public synchronized void scrollTo(int x) {
        // Animates from the current target to x; requestLayout starts the passes that read the
        // Scroller.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, and the gesture detector always sees it too, so drags over
        // clickable items still scroll.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a leftward swipe has a negative velocityX but must
            // increase nextX; the fling is bounded by 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        // A new touch stops any running fling at its current position.
        scroller.forceFinished(true);
        return true;
    }
}

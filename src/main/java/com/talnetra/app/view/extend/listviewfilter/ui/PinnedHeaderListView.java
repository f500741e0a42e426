/*
 * Extends ListView with two extra views that it measures, positions and draws over its rows: a
 * pinned header and an IndexBarView. After each layout, and on each scroll passed to
 * configureHeaderView, the adapter's IPinnedHeader state decides whether the header is hidden,
 * shown at the top, or shifted up by the first child's bottom as the next section arrives. Touches
 * inside the bar, or any touch while the bar is tracking one, are moved into the bar's coordinates
 * and handed to it. The bar calls back filterList, which scrolls to the row of the touched letter.
 */
package com.talnetra.app.view.extend.listviewfilter.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talnetra.app.view.extend.listviewfilter.IIndexBarFilter;
import com.talnetra.app.view.extend.listviewfilter.IPinnedHeader;

/**
 * 顶部固定段标题、右侧带字母索引条的列表。标题由适配器（IPinnedHeader）配置，被下一段的标题顶上去；
 * 点或滑索引条上的字母跳到该段。
 */
public class PinnedHeaderListView extends ListView implements IIndexBarFilter {

    /**
     * Measured, laid out and drawn by this list in onMeasure, onLayout and dispatchDraw.
     */
    private View headerView;
    /**
     * Set by configureHeaderView and read by dispatchDraw.
     */
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private IPinnedHeader pinnedAdapter;
    private IndexBarView indexBarView;
    private View loadingView;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        this.indexBarView = indexBarView;
        requestLayout();
    }

    public IndexBarView getIndexBarView() {
        return indexBarView;
    }

    /** The footer shown while more rows load; hidden until a load shows it. */
    public void setLoadingView(View view) {
        loadingView = view;
    }

    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter clears pinnedAdapter, so configureHeaderView does nothing.
        pinnedAdapter = adapter instanceof IPinnedHeader ? (IPinnedHeader) adapter : null;
        super.setAdapter(adapter);
    }

    /** Shows, hides or pushes up the header for the adapter row at the top of the list. */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case IPinnedHeader.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case IPinnedHeader.PINNED_HEADER_VISIBLE:
                pinnedAdapter.configurePinnedHeader(headerView, position);
                // Lays the header out again only if it was moved, for example after being pushed
                // up.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case IPinnedHeader.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // With no child yet, this acts as if the first row ends at headerHeight, which
                // means no shift.
                int bottom = firstView != null ? firstView.getBottom() : headerHeight;
                // The header slides up by the overlap: a 40 px header over a first row ending at
                // 25 gives y = -15, and a bottom of 40 or more keeps y at 0.
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                pinnedAdapter.configurePinnedHeader(headerView, position);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                break;
        }
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
        if (indexBarView != null) {
            measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Reset to the top before configureHeaderView may shift it again.
            headerView.layout(0, 0, headerWidth, headerHeight);
            // The top row becomes an adapter index once the list's header views are taken away.
            configureHeaderView(getFirstVisiblePosition() - getHeaderViewsCount());
        }
        if (indexBarView != null) {
            // at the right edge, in the middle
            int width = indexBarView.getMeasuredWidth();
            int height = indexBarView.getMeasuredHeight();
            // Centred vertically at the right edge; a bar taller than the list starts at 0.
            int top = Math.max(0, (getMeasuredHeight() - height) / 2);
            indexBarView.layout(getMeasuredWidth() - width, top, getMeasuredWidth(), top + height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so that the header and the bar sit on top of them.
        super.dispatchDraw(canvas);
        if (headerView != null && headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
        if (indexBarView != null) {
            drawChild(canvas, indexBarView, getDrawingTime());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes touches inside the bar away from the rows, so onTouchEvent receives them.
        if (indexBarView != null && indexBarView.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (indexBarView != null && (indexBarView.isTouching() || indexBarView.contains(ev.getX(), ev.getY()))) {
            // A copy is shifted into the bar's coordinates, since the bar reads y from its own
            // top; the copy is recycled and the original is left as it was.
            MotionEvent local = MotionEvent.obtain(ev);
            local.offsetLocation(-indexBarView.getLeft(), -indexBarView.getTop());
            boolean handled = indexBarView.onTouchEvent(local);
            local.recycle();
            // Unhandled events, such as an up with no touch under way, go to the list.
            if (handled) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the list to the first row of the section that the index bar was touched on. */
    @Override
    public void filterList(float lastY, int maxY, String idx) {
        if (indexBarView == null) {
            return;
        }
        int position = indexBarView.getPositionForLetter(idx);
        if (position >= 0) {
            // Adds the header count, since setSelection counts the list's header views; a letter
            // not on the bar leaves the list where it is.
            setSelection(position + getHeaderViewsCount());
        }
    }
}

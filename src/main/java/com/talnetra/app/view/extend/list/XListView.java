/*
 * Turns a ListView into a pull-to-refresh, pull-to-load-more list by adding a stretchable header
 * row and footer row. onTouchEvent turns finger moves into header height or footer bottom margin,
 * divided by OFFSET_RADIO. On release it decides whether to start a refresh or a load, then
 * springs the row back through the Scroller, which computeScroll steps frame by frame.
 * pullRefreshing and pullLoading are set when XListViewListener is called back and are cleared by
 * stopRefresh and stopLoadMore, which callers invoke when their work ends. The list is its own
 * scroll listener and forwards events to the one callers set.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.talnetra.app.R;

/**
 * 下拉刷新、上拉加载更多的列表。头部（XListViewHeader）随下拉露出，松手超过头部高度即刷新；
 * 尾部（XListViewFooter）在开启加载更多后出现，上拉或点击即加载下一页。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The refresh/load-more callback under the name some screens implement.
     */
    public interface IXListViewListener extends XListViewListener {
    }

    /**
     * Tells computeScroll what the running Scroller animation drives: the header height or the
     * footer bottom margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Footer stretch in pixels beyond which a release starts a load; a single 100px upward drag
     * gives 100 / 1.8 = 55, which is enough.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger movement is divided by this before it reaches the header or footer, so a 90px move
     * adds 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is in progress; raw screen Y does not shift as the list's own rows move.
     */
    private float lastY = -1;
    private Scroller scroller;
    /**
     * The caller's listener; this list stays registered with the superclass and forwards every
     * event here.
     */
    private AbsListView.OnScrollListener scrollListener;
    private XListViewListener listViewListener;

    XListViewHeader headerView;
    View headerContent;
    /**
     * Used both as the pull threshold and as the height the header holds while refreshing; it
     * starts at 0.
     */
    int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    XListViewFooter footerView;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean footerReady = false;
    private boolean pullEnd = false;
    private boolean pullUpBounce = false;

    View backToTopView;
    View navigationBar;
    /**
     * Previous first visible position, compared in onScroll to tell which way the list moved.
     */
    private int lastFirstVisible;

    /**
     * Count from the last onScroll, which includes the header and footer rows, so totalItemCount -
     * 1 is the footer's position.
     */
    private int totalItemCount;
    private int scrollBack;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Goes straight to the superclass because the overridden setOnScrollListener only stores
        // the caller's listener.
        super.setOnScrollListener(this);

        headerView = new XListViewHeader(context);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        // Added before any adapter, so the header is row 0 and getFirstVisiblePosition() == 0
        // means it is on screen.
        addHeaderView(headerView);

        footerView = new XListViewFooter(context);
        // Waits for the header's layout, since a view's measured height is 0 before it is laid
        // out.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 尾部只加一次，且在最后
        if (!footerReady) {
            footerReady = true;
            // Comes before super.setAdapter because older platform versions reject addFooterView
            // once an adapter is set.
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE rather than GONE, so the content keeps taking up its space.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enablePullLoad) {
            footerView.collapse();
            footerView.setOnClickListener(null);
            // If the end has been reached, the footer is expanded again in state 3 so the end hint
            // stays visible.
            if (pullEnd) {
                footerView.expand();
                footerView.setState(3);
            }
        } else {
            // Clears any loading or end state, so a list that reached its end can page again.
            pullLoading = false;
            pullEnd = false;
            footerView.expand();
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * 上拉回弹：with load-more off, the list still stretches when pulled up at its end and springs
     * back.
     */
    public void setmPullUpBounce(boolean bounce) {
        pullUpBounce = bounce;
    }

    /**
     * 翻页到底：显示“没有更多”的提示，并停止加载更多。
     */
    public void setPullEndShowHint(boolean show) {
        pullEnd = show;
        pullLoading = false;
        if (show) {
            // Load-more is switched off, so neither a drag nor startLoadMore can start another
            // load until setPullLoadEnable(true).
            enablePullLoad = false;
            footerView.setOnClickListener(null);
            footerView.expand();
            footerView.setState(3);
        } else {
            // Only the footer state is reset; load-more is not switched back on here.
            footerView.setState(0);
        }
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public boolean isPullLoading() {
        return pullLoading;
    }

    public boolean isPullLoadEnable() {
        return enablePullLoad;
    }

    public boolean isPullEnd() {
        return pullEnd;
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            // Cleared before resetHeaderHeight; otherwise that method would hold the header at
            // headerHeight instead of hiding it.
            pullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(pullEnd ? 3 : 0);
        }
    }

    /**
     * 代码触发刷新：露出头部并回调 onRefresh。
     */
    public void startRefresh() {
        // Does nothing while a refresh is running, so onRefresh is never called twice.
        if (pullRefreshing) return;
        pullRefreshing = true;
        headerView.setState(2);
        // Shown at full height at once, without animation; setSelection(0) then brings it into
        // view.
        headerView.setVisiableHeight(headerHeight);
        setSelection(0);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * 导航栏：hidden while the list moves on down, shown again when it moves back up.
     */
    public void setNavigationBar(View view) {
        navigationBar = view;
    }

    public void setBackTopView(View view) {
        backToTopView = view;
        if (backToTopView != null) {
            backToTopView.setOnClickListener(new XListBackToTopClickListener(this));
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    private void invokeOnScrolling() {
        // Runs on every header drag step and every animation frame; listeners of any other type
        // are skipped.
        if (scrollListener instanceof XScrollListener) {
            ((XScrollListener) scrollListener).onViewAttached(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta can be negative, which shrinks the header when the finger moves back up.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // State 1 past the full height and 0 below it; left alone while refreshing, so state 2
            // stays.
            headerView.setState(headerView.getVisiableHeight() > headerHeight ? 1 : 0);
        }
        // Keeps the list pinned to the top so the growing header stays in view.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        // Example with headerHeight 180: not refreshing at 120 animates to 0; refreshing at 300
        // animates to 180; refreshing at 150 stays where it is.
        int height = headerView.getVisiableHeight();
        if (height == 0) return;
        if (pullRefreshing && height <= headerHeight) return;
        int finalHeight = 0;
        if (pullRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollBack = SCROLL_BACK_HEADER;
        // startScroll only records the animation; invalidate leads to computeScroll, which applies
        // each step.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            // State changes only while load-more is on and idle, so a stretch allowed only by
            // pullUpBounce never changes the footer's state.
            footerView.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    void startLoadMore() {
        // Skipped while a load runs or load-more is off, which includes the end case because
        // setPullEndShowHint turns load-more off.
        if (pullLoading || !enablePullLoad) return;
        pullLoading = true;
        footerView.setState(2);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen is a move rather than a down, its own position becomes the
        // start, so the first delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top the header takes the drag while it is showing, so dragging back up
                // shrinks it, or when the finger moves down.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && (enablePullLoad || pullUpBounce)
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The footer stretches only when its row is last on screen, load-more or
                    // bounce is on, and it is already stretched or the finger moves up; -deltaY
                    // turns an upward move into growth.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, such as up or cancel, ends the gesture and settles the rows.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // With headerHeight 180, a release at 200 starts a refresh and settles at 180,
                    // while a release at 150 returns to 0.
                    if (enablePullRefresh && !pullRefreshing && headerView.getVisiableHeight() > headerHeight) {
                        pullRefreshing = true;
                        headerView.setState(2);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (enablePullLoad && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always goes on to ListView so its own scrolling and flinging still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            // Requests the next frame, so computeScroll runs again until the Scroller finishes.
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (backToTopView != null) {
            // The header is row 0, so the view appears as soon as the header row has scrolled off.
            backToTopView.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
        }
        // Moving down the list hides the bar and moving back up shows it: first visible going from
        // 3 to 5 hides it, and 5 to 4 shows it.
        if (navigationBar != null && firstVisibleItem != lastFirstVisible) {
            navigationBar.setVisibility(firstVisibleItem > lastFirstVisible ? View.GONE : View.VISIBLE);
            lastFirstVisible = firstVisibleItem;
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

/*
 * Pull-to-refresh ScrollView whose only child is a vertical layout built once at construction:
 * header, content holder and footer. onTouchEvent grows the header while the view is scrolled to
 * the top, at 1/1.8 of the finger's travel. A release past the header content's height calls
 * startRefresh, which holds the header open and notifies the listener until stopRefresh collapses
 * it. Load-more is tracked by pullLoading through startLoadMore and stopLoadMore, and the footer's
 * click listener is given this view. Content goes in through setContentView.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talnetra.app.R;

/**
 * 可下拉刷新的 ScrollView：内容放在 XListViewHeader 与 XListViewFooter 之间（setContentView）。
 * 在顶部下拉超过头部高度松手即开始刷新（onRefreshStart），stopRefresh 收起头部（onRefreshFinish）。
 */
public class XScrollView extends ScrollView {

    /**
     * Finger travel is divided by this before it is added to the header height: a 90 px drag grows
     * the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 marks that no gesture is being tracked; any action other than DOWN or MOVE resets it.
     */
    private float lastY = -1;
    private LinearLayout layout;
    private LinearLayout contentLayout;
    private XListViewHeader headerView;
    /**
     * Its height is both the pull distance that starts a refresh and the header height kept while
     * refreshing.
     */
    private View headerContent;
    private XListViewFooter footerView;
    private XScrollViewListener listener;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;

    public XScrollView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        headerView = new XListViewHeader(context);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        layout.addView(headerView);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView = new XListViewFooter(context);
        // The footer stays collapsed until setPullLoadEnable(true).
        footerView.collapse();
        layout.addView(footerView);
        // Caller content is not added here but into contentLayout through setContentView.
        super.addView(layout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContentView(View content) {
        // Replaces any earlier content; null leaves the area empty.
        contentLayout.removeAllViews();
        if (content != null) {
            contentLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE keeps the content's space in layout, so its height still serves as the refresh
        // threshold.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Enabling also clears a load still marked as running.
            pullLoading = false;
            footerView.expand();
            footerView.setState(0);
            footerView.setOnClickListener(new ScrollViewClickListener(this));
        } else {
            footerView.collapse();
            footerView.setOnClickListener(null);
        }
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public void setXScrollViewListener(XScrollViewListener listener) {
        this.listener = listener;
    }

    public void setScrollViewListener(XScrollViewListener listener) {
        setXScrollViewListener(listener);
    }

    public void stopRefresh() {
        // Guarded, so a call while not refreshing does not fire onRefreshFinish.
        if (pullRefreshing) {
            pullRefreshing = false;
            headerView.setState(0);
            headerView.setVisiableHeight(0);
            if (listener != null) {
                listener.onRefreshFinish();
            }
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(0);
        }
    }

    void startLoadMore() {
        // Ignored when load-more is disabled or a load is already marked running.
        if (enablePullLoad && !pullLoading) {
            pullLoading = true;
            footerView.setState(2);
        }
    }

    public void startRefresh() {
        // A second call during a refresh does nothing and does not notify the listener again.
        if (pullRefreshing) return;
        pullRefreshing = true;
        headerView.setState(2);
        // The header is held at the content's height; before layout that height is 0.
        headerView.setVisiableHeight(headerContent.getHeight());
        if (listener != null) {
            listener.onRefreshStart();
        }
    }

    public void scrollToTop() {
        // post queues the scroll to run later on the UI thread, after the current call returns.
        post(new ScrollToTopRunnable(this));
    }

    public void scrollToBottom() {
        post(new ScrollToBottomRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If a gesture arrives without a DOWN, this sets lastY so the first delta is 0.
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
                // The header only grows at the top, but once it is showing, upward moves shrink
                // it: from 50 px, a 36 px move up gives 50 - 20 = 30. Returning true stops the
                // ScrollView from scrolling meanwhile.
                if (enablePullRefresh && getScrollY() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    headerView.setVisiableHeight((int) (deltaY / OFFSET_RADIO) + headerView.getVisiableHeight());
                    if (!pullRefreshing) {
                        // While not refreshing, the header state changes as the header passes the
                        // content height.
                        headerView.setState(headerView.getVisiableHeight() > headerContent.getHeight() ? 1 : 0);
                    }
                    return true;
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture: past the threshold starts a
                // refresh, below it the header collapses, and during a refresh it snaps back to
                // the content height.
                lastY = -1;
                if (enablePullRefresh && headerView.getVisiableHeight() > 0) {
                    if (!pullRefreshing && headerView.getVisiableHeight() > headerContent.getHeight()) {
                        startRefresh();
                    } else if (!pullRefreshing) {
                        headerView.setVisiableHeight(0);
                    } else {
                        headerView.setVisiableHeight(headerContent.getHeight());
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}

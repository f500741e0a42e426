/*
 * A multi-column list that adds only two setters for the refresh and load-more callback. Both pass
 * the listener unchanged to the inherited setXListViewListener, so either name can be used.
 */
package com.talnetra.app.view.extend.list.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnListView;

/**
 * 多列（瀑布流式）列表，带下拉刷新与上拉加载更多。列数由布局属性 plaColumnNumber 给出，默认两列。
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {

    public MultiColumnPullToRefreshListView(Context context) {
        super(context);
    }

    public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullToRefreshListener(XListViewListener listener) {
        setXListViewListener(listener);
    }

    public void setRefreshListener(XListViewListener listener) {
        setXListViewListener(listener);
    }
}

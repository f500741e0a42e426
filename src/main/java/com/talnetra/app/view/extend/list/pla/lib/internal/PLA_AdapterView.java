/*
 * Multi-column list built on XListView. setAdapter wraps the caller's adapter in a
 * ColumnRowAdapter, using the column count read once from XML attributes (default 2, at least 1).
 * Click and scroll setters each keep at most one callback of the marker types, replacing any
 * earlier one. Subclasses implement dispatchItemClick, which the row cells call.
 */
package com.talnetra.app.view.extend.list.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.talnetra.app.view.extend.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多列列表的根：在 XListView 的下拉刷新、上拉加载之上，把条目按列排成行（ColumnRowAdapter），
 * 并持有多列的点击与滚动监听。条目位置（position）与 ListView 一样包含头部行数。
 */
public abstract class PLA_AdapterView<T extends ListAdapter> extends XListView {

    /**
     * Every click callback of the multi-column list (whatever name a caller gives it) is one of these.
     */
    public interface ClickCallback {
    }

    /**
     * Every scroll callback of the multi-column list is one of these.
     */
    public interface ScrollCallback {
    }

    public interface OnItemClickListener extends ClickCallback {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    private static final int DEFAULT_COLUMNS = 2;

    /**
     * Each setter clears its list before adding, so each list holds at most one callback; they are
     * protected so subclasses can dispatch to them.
     */
    protected final List<ClickCallback> clickCallbacks = new ArrayList<>();
    protected final List<ScrollCallback> scrollCallbacks = new ArrayList<>();
    /**
     * Passed to ColumnRowAdapter at setAdapter time, so the value is fixed for that adapter.
     */
    private int columnNumber = DEFAULT_COLUMNS;
    private ColumnRowAdapter rowAdapter;

    public PLA_AdapterView(Context context) {
        // Without attributes the column count stays at DEFAULT_COLUMNS.
        super(context);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readColumns(context, attrs);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readColumns(context, attrs);
    }

    private void readColumns(Context context, AttributeSet attrs) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                com.talnetra.app.R.styleable.PinterestLikeAdapterView);
        // Values below 1 are raised to 1, so 0 becomes 1 and ColumnRowAdapter.getCount never
        // divides by zero.
        columnNumber = Math.max(1, a.getInt(com.talnetra.app.R.styleable.PinterestLikeAdapterView_plaColumnNumber,
                DEFAULT_COLUMNS));
        a.recycle();
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter clears rowAdapter, so getDataAdapter then returns null.
        rowAdapter = adapter == null ? null : new ColumnRowAdapter(this, adapter, columnNumber);
        super.setAdapter(rowAdapter);
    }

    /**
     * The adapter the caller set, not the row adapter that lays it out in columns.
     */
    public ListAdapter getDataAdapter() {
        return rowAdapter == null ? null : rowAdapter.items;
    }

    public void setOnItemClickListener(ClickCallback listener) {
        // Replaces rather than adds; null leaves no click callback.
        clickCallbacks.clear();
        if (listener != null) {
            clickCallbacks.add(listener);
        }
    }

    public void setItemClickListener(ClickCallback listener) {
        setOnItemClickListener(listener);
    }

    public void setOnScrollListener(ScrollCallback listener) {
        scrollCallbacks.clear();
        if (listener != null) {
            scrollCallbacks.add(listener);
        }
    }

    public void setScrollListener(ScrollCallback listener) {
        setOnScrollListener(listener);
    }

    /**
     * Alias of setOnScrollListener, so it also replaces any earlier scroll callback.
     */
    public void setListListener(ScrollCallback listener) {
        setOnScrollListener(listener);
    }

    public void setMultiColumnListListener(ScrollCallback listener) {
        setOnScrollListener(listener);
    }

    /**
     * Called by a column cell: position counts the header rows, as ListView's do.
     */
    protected abstract void dispatchItemClick(View view, int position, long id);
}

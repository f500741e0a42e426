/*
 * Wraps a list adapter so that each row becomes a SwipeMenuHolder, which pairs the wrapped row
 * view with a swipe menu built for that row. getView is where the behaviour is added; every other
 * adapter call is passed straight to the wrapped adapter, so counts, items, ids, view types and
 * observers are the wrapped adapter's own. Subclasses fill each menu in createMenu and get taps on
 * menu items through onItemClick, because the adapter registers itself as the listener of each
 * menu view it creates.
 */
package com.talnetra.app.view.extend.list.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装一个 ListAdapter：每一行放进 SwipeMenuHolder，右侧带上由 createMenu 填好的菜单。
 */
public class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

    protected final ListAdapter mAdapter;
    protected final Context mContext;
    /**
     * Given to each holder that getView creates after setInterpolators is called; holders built
     * earlier keep the interpolators they were constructed with.
     */
    private Interpolator closeInterpolator;
    private Interpolator openInterpolator;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        mAdapter = adapter;
        mContext = context;
    }

    public void setInterpolators(Interpolator closeInterpolator, Interpolator openInterpolator) {
        this.closeInterpolator = closeInterpolator;
        this.openInterpolator = openInterpolator;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView;
        // A non-null convertView came from this adapter, so it is cast to SwipeMenuHolder. Its
        // menu is closed first, so a recycled row does not show the previous item's open menu.
        if (convertView == null) {
            contentView = mAdapter.getView(position, null, parent);
        } else {
            SwipeMenuHolder oldHolder = (SwipeMenuHolder) convertView;
            oldHolder.closeMenu();
            contentView = mAdapter.getView(position, oldHolder.getContentView(), parent);
            // When the wrapped adapter reused the old content view, the holder and its menu are
            // kept and only the position is updated, so the menu is not rebuilt for the new item.
            if (contentView == oldHolder.getContentView()) {
                oldHolder.setPosition(position);
                return oldHolder;
            }
            // A view can have only one parent, so a content view that is still attached elsewhere
            // is detached before a new holder takes it.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        SwipeMenu menu = new SwipeMenu(mContext);
        // The view type and the item data are set before createMenu, so a subclass can build a
        // different menu for each row.
        menu.setViewType(mAdapter.getItemViewType(position));
        menu.setData(mAdapter.getItem(position));
        createMenu(menu);
        SwipeMenuView menuView = new SwipeMenuView(menu);
        menuView.setOnSwipeItemClickListener(this);
        SwipeMenuHolder holder = new SwipeMenuHolder(contentView, menuView, closeInterpolator, openInterpolator);
        holder.setPosition(position);
        return holder;
    }

    /**
     * 由子类填入菜单项。
     */
    public void createMenu(SwipeMenu menu) {
    }

    @Override
    public void onItemClick(SwipeMenuHolder holder, SwipeMenu menu, int index) {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Passing the wrapped view types through means the list only hands back a holder whose
        // content came from the same view type.
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }
}

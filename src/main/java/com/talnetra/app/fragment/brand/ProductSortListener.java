/*
 * Maps FilterTabBar tab events to the ProductsFragment filter's sortField and sortType codes, then
 * restarts the list so results come back in the new order. The recycle event instead sends message
 * 1 to the activity handler, when one was obtained.
 */
package com.talnetra.app.fragment.brand;

import android.os.Message;
import android.view.View;

import com.talnetra.app.view.widget.ViewAttachListener;

class ProductSortListener implements ViewAttachListener {
    final ProductsFragment fragment;

    ProductSortListener(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void attachView(View tabView) {
        // Every method but recycleView writes to fragment.filter, so the filter must be non-null
        // before a tab fires.
        fragment.filter.sortField = "3";
        fragment.filter.sortType = "0";
        fragment.listView.startRefresh();
    }

    @Override
    public void attachViewWithTitle(View tabView, String sortType) {
        fragment.filter.sortField = "1";
        // Only this event takes the direction from the tab; detachView leaves the previous
        // sortType in place.
        fragment.filter.sortType = sortType;
        fragment.listView.startRefresh();
    }

    @Override
    public void detachView(View tabView) {
        fragment.filter.sortField = "2";
        fragment.listView.startRefresh();
    }

    @Override
    public void recycleView(View tabView) {
        if (fragment.handler != null) {
            Message message = fragment.handler.obtainMessage();
            message.what = 1;
            fragment.handler.sendMessage(message);
        }
    }
}

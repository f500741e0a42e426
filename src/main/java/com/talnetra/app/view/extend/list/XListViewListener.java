/*
 * Callbacks the list uses to request a refresh or to load more items.
 */
package com.talnetra.app.view.extend.list;

public interface XListViewListener {

    void onRefresh();

    void onLoadMore();

}

package com.talnetra.app.view.extend.list.pla.lib;

import com.talnetra.app.view.extend.list.XListViewListener;

/**
 * onRefresh when the list is pulled down past its header, onLoadMore for the next page.
 */
public interface PullToRefreshListener extends XListViewListener {
}

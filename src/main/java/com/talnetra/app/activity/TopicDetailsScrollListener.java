/*
 * Forwards scroll events from the topic's collocation list to TopicDetailsActivity, telling its
 * DragTopLayout on every scroll whether the list is at its top; scroll state changes are ignored.
 */
package com.talnetra.app.activity;

import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnListView;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnScrollListener;

class TopicDetailsScrollListener implements MultiColumnScrollListener {
    final TopicDetailsActivity activity;

    TopicDetailsScrollListener(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(MultiColumnListView view, int scrollState) {
    }

    @Override
    public void onScroll(MultiColumnListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {
        // Runs on every scroll callback, so the flag follows the list continuously rather than
        // only when a scroll stops.
        activity.dragLayout.setListAtTop(ScrollUtils.isListAtTop(view));
    }
}

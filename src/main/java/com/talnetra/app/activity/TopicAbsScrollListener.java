/*
 * On every scroll event, tells the activity's drag layout whether the list is at its top, as
 * decided by ScrollUtils.isListAtTop.
 */
package com.talnetra.app.activity;

import android.widget.AbsListView;

import com.talnetra.app.util.ScrollUtils;

class TopicAbsScrollListener implements AbsListView.OnScrollListener {
    final MyTopicActivity activity;

    TopicAbsScrollListener(MyTopicActivity mytopicactivity) {
        super();

        activity = mytopicactivity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.dragLayout.setListAtTop(ScrollUtils
                .isListAtTop(absListView));
    }

    /**
     * Scroll state changes need no action, because only the position is used here.
     */
    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
    }
}

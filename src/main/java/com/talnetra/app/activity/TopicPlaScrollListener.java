package com.talnetra.app.activity;

import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.widget.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.widget.OnItemEventListener;

/**
 * Tells the drag layout whether the PLA list is at its top.
 */
class TopicPlaScrollListener implements OnItemEventListener {

    final MyTopicActivity activity;

    TopicPlaScrollListener(MyTopicActivity mytopicactivity) {
        super();

        activity = mytopicactivity;
    }

    @Override
    public void onScrollStateChanged(ListItemView listitemview, int scrollState) {

    }

    @Override
    public void onScroll(ListItemView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This runs on every scroll tick so the drag layout only takes over when the list is
        // scrolled to its top.
        activity.dragLayout.setListAtTop(ScrollUtils
                .isListAtTop(view));
    }
}

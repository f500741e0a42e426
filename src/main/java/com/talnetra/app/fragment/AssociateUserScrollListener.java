/*
 * Reports on every scroll callback whether the list sits at its top, posting a ToggleHolder with
 * that flag on the default EventBus.
 */
package com.talnetra.app.fragment;

import android.widget.AbsListView;

import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;

import de.greenrobot.event.EventBus;

class AssociateUserScrollListener implements AbsListView.OnScrollListener {

    final AssociateUserFragment fragment;

    AssociateUserScrollListener(AssociateUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // An event is posted on each onScroll call, even when the flag has not changed.
        boolean isTop = ScrollUtils.isListAtTop(view);
        EventBus.getDefault().post(new ToggleHolder(isTop));
    }
}

/*
 * Reports, on every scroll callback, whether the list is at its top. It does this by posting a
 * ToggleHolder on the default EventBus, so any subscriber can react without a reference to the
 * fragment.
 */
package com.talnetra.app.fragment.mycenter;

import android.widget.AbsListView;

import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;

import de.greenrobot.event.EventBus;

class ConcernScrollListener implements AbsListView.OnScrollListener {

    final UserFansFragment fragment;

    ConcernScrollListener(UserFansFragment hf) {
        this.fragment = hf;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ToggleHolder toggleHolder = new ToggleHolder(ScrollUtils.isListAtTop(view));
        EventBus.getDefault().post(toggleHolder);
    }
}

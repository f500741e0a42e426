/*
 * Scroll listener for PinnedSectionXListView that forwards events to an optional delegate and
 * keeps the pinned view and back-to-top button current. On each scroll it pins the first visible
 * item if that item's view type is pinned. Otherwise it pins the position findSectionPosition
 * returns, and clears the pin when that position is -1 or less.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionXListView listView;

    PinnedScrollListener(PinnedSectionXListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.delegateOnScrollListener != null) listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        ListAdapter adapter = listView.getAdapter();
        // Returns only after the delegate has seen the event, so an empty list or disabled pinning
        // still reports scrolls to it.
        if (adapter == null || visibleItemCount == 0 || !listView.pinnedEnabled)
            return; // nothing to do

        if (PinnedSectionXListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem))) {
            View firstChild = listView.getChildAt(0);
            // When the section row sits exactly at the top padding, the real row is already in
            // place, so the floating copy is cleared.
            if (firstChild.getTop() == listView.getPaddingTop()) {
                listView.clearPinnedView();
            } else {
                listView.updatePinnedView(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            int section = listView.findSectionPosition(firstVisibleItem);
            if (section > -1) listView.updatePinnedView(section, firstVisibleItem, visibleItemCount);
            else listView.clearPinnedView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (listView.backToTopView != null) {
                int h = listView.getScrollYHeight();
                // The button shows only past two view heights: with a height of 800, a scroll of
                // 1700 shows it and 1500 hides it.
                if (h > listView.getHeight() * 2) listView.backToTopView.setVisibility(View.VISIBLE);
                else listView.backToTopView.setVisibility(View.GONE);
            }
        }
        // The delegate is told after the button update, whereas onScroll tells it first.
        if (listView.delegateOnScrollListener != null) listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
    }
}

/*
 * Keeps at most one group open: expanding a group collapses every other group, then logs a
 * category-click event labelled with the group's position.
 */
package com.talnetra.app.fragment;

import android.widget.ExpandableListView;

import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

class ClassificationGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ClassificationPavilionFragment fragment;

    ClassificationGroupExpandListener(ClassificationPavilionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Without an adapter nothing is collapsed and no event is logged.
        if (this.fragment.adapter != null) {

            for (int i = 0; i < this.fragment.adapter.getGroupCount(); i++) {
                if (groupPosition != i) {
                    this.fragment.listView.collapseGroup(i);
                }
            }

            TCAgent.onEvent(this.fragment.getContext(), StatEvents.categoryItemClick, "" + groupPosition);
        }
    }
}

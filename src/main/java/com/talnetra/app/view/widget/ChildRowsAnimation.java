package com.talnetra.app.view.widget;

import android.view.View;

/**
 * Runs the opening or closing animation of one group's child rows in an AnimatedExpandableListView;
 * a closing one closes the group when the rows have faded out.
 */
class ChildRowsAnimation implements Runnable {
    final AnimatedExpandableListView listView;
    final int groupPosition;
    final boolean opening;

    ChildRowsAnimation(AnimatedExpandableListView listView, int groupPosition, boolean opening) {
        this.listView = listView;
        this.groupPosition = groupPosition;
        this.opening = opening;
    }

    @Override
    public void run() {
        View[] rows = listView.visibleChildRows(groupPosition);
        if (rows.length == 0) {
            if (!opening) {
                listView.collapseGroup(groupPosition);
            }
            return;
        }
        for (int i = 0; i < rows.length; i++) {
            View row = rows[i];
            if (opening) {
                row.setAlpha(0f);
                row.setTranslationY(-row.getHeight() / 2f);
                row.animate().alpha(1f).translationY(0f).setDuration(AnimatedExpandableListView.DURATION);
            } else {
                // the last row to finish closes the group and puts the rows back for reuse
                row.animate().alpha(0f).translationY(-row.getHeight() / 2f)
                        .setDuration(AnimatedExpandableListView.DURATION);
                if (i == rows.length - 1) {
                    row.animate().withEndAction(new GroupCloser(rows));
                }
            }
        }
    }

    final class GroupCloser implements Runnable {
        final View[] rows;

        GroupCloser(View[] rows) {
            this.rows = rows;
        }

        @Override
        public void run() {
            for (View row : rows) {
                row.setAlpha(1f);
                row.setTranslationY(0f);
            }
            listView.collapseGroup(groupPosition);
        }
    }
}

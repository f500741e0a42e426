/*
 * Handles a tap on a picker row. It stores the row's string in the activity's pendingValue, which
 * the confirm listener copies later, and moves the highlight to that row.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a picker row keeps its value until "确定" is pressed.
 */
class TagPickerItemClickListener implements AdapterView.OnItemClickListener {
    final NewCollocationUploadTagActivity activity;
    final TagPickerAdapter adapter;

    TagPickerItemClickListener(NewCollocationUploadTagActivity activity, TagPickerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pendingValue = (String) adapter.getItem(position);
        adapter.selectedPosition = position;
        // The refresh makes getView recolour every visible row, so the previously highlighted row
        // turns grey.
        adapter.notifyDataSetChanged();
    }
}

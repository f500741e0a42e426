package com.talnetra.app.view.extend.list.pla.lib.widget;

import android.view.View;

import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;

/**
 * Item click callback of the multi-column list; position counts the header rows.
 */
public interface OnItemClickListener extends PLA_AdapterView.ClickCallback {

    /**
     * parent is the list itself; position is the data index plus the header count.
     */
    void onItemClick(MultiColumnAdapterView<?> parent, View view, int position, long id);
}

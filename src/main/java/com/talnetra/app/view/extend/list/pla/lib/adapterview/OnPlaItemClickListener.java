package com.talnetra.app.view.extend.list.pla.lib.adapterview;

import android.view.View;

import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;

/**
 * Item click callback of the multi-column list; position counts the header rows.
 */
public interface OnPlaItemClickListener extends PLA_AdapterView.ClickCallback {

    /**
     * parent is the list itself; position is the data index plus the header count.
     */
    void onItemClick(PlaAdapterView<?> parent, View view, int position, long id);
}

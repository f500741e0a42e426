/*
 * A ClickCallback kind that PLA_AbsListView calls with itself as the parent.
 */
package com.talnetra.app.view.extend.list.pla.lib.internal;

import android.view.View;

/**
 * Item click callback of the multi-column list; position counts the header rows.
 */
public interface ItemClickListener extends PLA_AdapterView.ClickCallback {

    void onItemClick(PlaAdapterView<?> parent, View view, int position, long id);
}

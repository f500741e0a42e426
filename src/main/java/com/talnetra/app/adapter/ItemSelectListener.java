/*
 * Callback through which StringListAdapter rows report the position of the clicked row.
 */
package com.talnetra.app.adapter;

public interface ItemSelectListener {
    void onItemSelected(int position);
}

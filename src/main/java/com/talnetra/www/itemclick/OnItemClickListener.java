/*
 * Callback for a completed tap on a RecyclerView item, given the item view, its adapter position
 * and its item id.
 */
package com.talnetra.www.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener
{
    void onItemClick(RecyclerView recyclerview, View view, int position, long id);
}

/*
 * Long press callback; returning true consumes the press, so the following up event does not also
 * count as a click.
 */
package com.talnetra.www.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemLongClickListener
{
    boolean onItemLongClick(RecyclerView recyclerview, View view, int position, long id);
}

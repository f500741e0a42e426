/*
 * Turns a caller's adapter into rows for the list. Each row is a horizontal LinearLayout of
 * equal-weight FrameLayout cells, and each cell hosts one item view. A cell reuses its child only
 * when the item's view type matches the tag stored on the cell. Data changes in the wrapped
 * adapter are forwarded through a registered observer. A cell click calls list.dispatchItemClick
 * with a position that counts the header rows.
 */
package com.talnetra.app.view.extend.list.pla.lib.internal;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Lays the items of an adapter out in rows of {@code columns}: row r holds items r*columns .. r*columns+columns-1,
 * each in a cell of equal width. A cell that its item view does not handle reports the click to the list.
 */
class ColumnRowAdapter extends BaseAdapter {

    /**
     * Package-visible so PLA_AdapterView.getDataAdapter can return it.
     */
    final ListAdapter items;
    private final PLA_AdapterView<?> list;
    private final int columns;

    ColumnRowAdapter(PLA_AdapterView<?> list, ListAdapter items, int columns) {
        this.list = list;
        this.items = items;
        this.columns = columns;
        // Any change in the wrapped adapter is re-announced by this adapter, so the list refreshes
        // its rows.
        items.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        // Ceiling division: 5 items in 2 columns gives 3 rows, the last half filled; 0 items gives
        // 0 rows.
        return (items.getCount() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int row) {
        // The first item of a row stands for the whole row.
        return items.getItem(row * columns);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        // A recycled row with a different cell count is rebuilt rather than reused.
        if (rowView == null || rowView.getChildCount() != columns) {
            rowView = new LinearLayout(parent.getContext());
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < columns; i++) {
                FrameLayout cell = new FrameLayout(parent.getContext());
                // Zero width with weight 1 gives every cell an equal share of the row.
                rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < columns; i++) {
            final FrameLayout cell = (FrameLayout) rowView.getChildAt(i);
            final int index = row * columns + i;
            // Cells past the last item are hidden as INVISIBLE, which keeps their space so the
            // last row stays aligned: with 5 items in 2 columns, row 2's second cell has index 5
            // and is hidden.
            if (index >= items.getCount()) {
                cell.removeAllViews();
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            int type = items.getItemViewType(index);
            View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            // The cell tag holds the view type of its current child; a child of another type is
            // not offered for reuse.
            if (old != null && !Integer.valueOf(type).equals(cell.getTag())) {
                old = null;
            }
            View itemView = items.getView(index, old, cell);
            // The cell's children are replaced only when the adapter returned a new view.
            if (itemView != old) {
                cell.removeAllViews();
                cell.addView(itemView);
            }
            cell.setTag(type);
            final long id = items.getItemId(index);
            // Position adds the header count to the item index: with one header, item 3 reports
            // position 4.
            cell.setOnClickListener(v -> list.dispatchItemClick(cell.getChildAt(0), list.getHeaderViewsCount() + index, id));
        }
        return rowView;
    }
}

/*
 * Backs a TwoWayView with a list of integer ids that addItem and removeItem change one position at
 * a time, announcing each change to the RecyclerView so it can update only that row. When the
 * adapter was made with the spannable grid layout id, binding gives the item at position 0 and the
 * one at COUNT − 1 larger spans. For a horizontal orientation it swaps rows and columns.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.SpannableGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.SimpleViewHolder> {

    private static final int COUNT = 4;

    private final Context mContext;
    private final List mItems;
    private final TwoWayView mRecyclerView;

    /**
     * Next id to hand out; it only grows, so ids stay distinct after removals.
     */
    private int mCurrentItemId = 0;

    private final int mLayoutId;

    public LayoutAdapter(Context context, TwoWayView recyclerView, int layoutId) {
        this.mContext = context;
        this.mItems = new ArrayList();
        this.mRecyclerView = recyclerView;
        this.mLayoutId = layoutId;
    }

    public void addItem(int position) {
        // Position must lie in 0..size or List.add throws; the id is read before the increment, so
        // the first item added gets 0.
        mItems.add(position, mCurrentItemId++);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // An int argument picks List.remove(int), so this removes by index, not by the stored id
        // value.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        boolean isVertical = mRecyclerView.getOrientation() == TwoWayLayoutManager.Orientation.VERTICAL;
        View itemView = holder.itemView;
        if (mLayoutId == R.layout.layout_spannable_grid) {
            final SpannableGridLayoutManager.LayoutParams lp = (SpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            int colSpan =0;
            int rowSpan =0;
            // Spans for a vertical list: position 0 is 2 rows by 2 columns, position 3 (COUNT − 1)
            // is 2 rows by 3 columns, and every other position is 1 by 1.
            rowSpan = (position == 0 || position == COUNT -1) ? 2 : 1;
            colSpan =  (position == 0 ) ? 2 : (  (position==COUNT-1)?3:1);

            // horizontal lists swap row and column spans
            if (!isVertical) {
                int span = rowSpan;
                rowSpan = colSpan;
                colSpan = span;
            }

            // Params are reassigned only when a span changed, since setLayoutParams requests a new
            // layout pass; e.g. position 3 in a horizontal list needs rowSpan 3 and colSpan 2.
            if (lp.rowSpan != rowSpan || lp.colSpan != colSpan) {
                lp.rowSpan = rowSpan;
                lp.colSpan = colSpan;
                itemView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}

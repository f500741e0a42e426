/*
 * Builds flash-sale rows, each a FlashSalesProductView kept in a FlashSalesViewHolder for reuse.
 * The adapter reads neighbouring items to decide what each row shows: extras appear only where the
 * titleId changes from the previous row, and the bottom bar with the fragment's type as subtitle
 * appears only on the last row.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.FlashSalesProductView;
import com.talnetra.app.vo.FlashSalesProduct;

class FlashSalesAdapter extends BaseListAdapter {
    final FlashSalesFragment fragment;

    public FlashSalesAdapter(FlashSalesFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public View getView(int position, View holderView, ViewGroup parent) {
        FlashSalesViewHolder holder;
        if (holderView == null) {
            holder = new FlashSalesViewHolder(this.fragment);
            holderView = new FlashSalesProductView(this.fragment.getActivity(), null);
            holder.itemView = (FlashSalesProductView) holderView;
            holderView.setTag(holder);
        } else {
            holder = (FlashSalesViewHolder) holderView.getTag();
        }
        Object data = getItem(position);
        // The anchor and data are set on every call, reused rows included, so a recycled view
        // always reflects its current position.
        holder.itemView.setAnchorView(this.fragment.decorView);
        holder.itemView.deliver(data);
        // Each row is compared with the one above it. For the titleIds A, A, B, row 1 hides its
        // extras because it matches row 0, and row 2 shows them because B differs from A.
        if (position != 0) {
            FlashSalesProduct lastData = (FlashSalesProduct) getItem(position - 1);
            FlashSalesProduct nowData = (FlashSalesProduct) data;
            if (lastData.titleId.equals(nowData.titleId)) {
                holder.itemView.hideExtras();
            } else {
                holder.itemView.showExtras();
            }
        } else {
            // Row 0 has no row above it, so it only hides its badge and does not change its
            // extras.
            holder.itemView.hideBadge();
        }
        // Only the row at getCount() - 1 gets the bottom bar; with 5 items that is position 4, and
        // every other row hides it.
        if (position == getCount() - 1) {
            holder.itemView.showBottomBar();
            holder.itemView.setSubtitle(this.fragment.type);
        } else {
            holder.itemView.hideBottomBar();
        }
        return holderView;
    }
}

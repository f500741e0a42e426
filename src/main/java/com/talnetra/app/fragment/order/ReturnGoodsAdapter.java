/*
 * Adapter for the list of FragmentRefundGoods. New rows get a RefundGoodsDetailItemView with an
 * OrderItemHolder as its tag. For non-null items every bind sets the position, delivers the item
 * and binds the fragment handler, in that order.
 */
package com.talnetra.app.fragment.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.child.BaseItemAdapter;
import com.talnetra.app.view.item.order.RefundGoodsDetailItemView;

/**
 * 退换货列表的适配器
 */
public class ReturnGoodsAdapter extends BaseItemAdapter {
    /**
     * List adapter for refund and exchange records, one RefundGoodsDetailItemView per row.
     */
    final FragmentRefundGoods fragment;

    public ReturnGoodsAdapter(FragmentRefundGoods fragment, Context c) {
        super(c);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem comes from BaseItemAdapter and may return null, which is handled below.
        Object object = this.getItem(position);
        OrderItemHolder holder;
        View convert;
        // New rows store their holder as the view tag; recycled rows read it back, so every row
        // must be made here.
        if (convertView == null) {
            // The holder keeps a reference to this adapter.
            holder = new OrderItemHolder(this);
            holder.itemView = new RefundGoodsDetailItemView(context, null);
            // The item view itself is the row returned to the list.
            convert = holder.itemView;
            holder.itemView.setTag(holder);
        } else {
            // The cast holds only while every recycled row was built here with an OrderItemHolder
            // tag.
            holder = (OrderItemHolder) convertView.getTag();
            convert = convertView;
        }
        // Null items keep whatever the recycled view last showed.
        if (object != null) {
            // The position is set on every bind, so a recycled row never keeps the index of its
            // earlier item.
            holder.itemView.setItemPosition(position);
            holder.itemView.deliver(object);
            // The fragment handler is bound on each bind so the row can post events back to the
            // fragment.
            holder.itemView.bindHandler(fragment.getHandler());
        }
        return convert;
    }
}

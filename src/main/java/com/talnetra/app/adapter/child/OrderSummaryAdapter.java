/*
 * Shows each order as an OrderListItemView made in code and kept in an OrderHolder tag for reuse.
 * For a non-null item the position and data are set before the handler is bound.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.order.OrderListItemView;

public class OrderSummaryAdapter extends HandlerBaseAdapter {

    public OrderSummaryAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final OrderHolder h;
        if (convertView == null) {
            h = new OrderHolder();
            OrderListItemView itemView = new OrderListItemView(this.context, null);
            h.view = itemView;
            view = itemView;
            view.setTag(h);
        } else {
            h = (OrderHolder) convertView.getTag();
            view = convertView;
        }

        Object data = this.getItem(position);
        // With a null item the view is left untouched, so a reused row keeps its earlier content.
        if (data != null) {
            h.view.setItemPosition(position);
            h.view.deliver(data);
            h.view.bindHandler(handler);
        }
        return view;
    }
}

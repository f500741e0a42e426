/*
 * Shows each order as an OrderListItemView created in code and cached through an OrderHolder tag.
 * For a non-null item it sets the position and delivers the data before binding the handler.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.order.OrderListItemView;

public class OrderListAdapter extends HandlerBaseAdapter {
    public OrderListAdapter(Context context, Handler handler) {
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
        // A null item skips all three calls, so a reused view keeps the position, data and handler
        // from its last bind.
        if (data != null) {
            h.view.setItemPosition(position);
            h.view.deliver(data);
            h.view.bindHandler(handler);
        }
        return view;
    }
}

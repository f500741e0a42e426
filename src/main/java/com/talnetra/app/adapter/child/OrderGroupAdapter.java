/*
 * Shows each order as an OrderListItemView created in code and cached through an OrderHolder tag.
 * For a non-null item it binds the handler, then the position, then delivers the data; a null item
 * leaves a reused view as it was.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.order.OrderListItemView;

public class OrderGroupAdapter extends HandlerBaseAdapter {
    public OrderGroupAdapter(Context context, Handler handler) {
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
        if (data != null) {
            h.view.bindHandler(handler);
            // Updated on every bind, so a reused view always knows the row it now shows.
            h.view.setItemPosition(position);
            h.view.deliver(data);
        }
        return view;
    }
}

/*
 * List adapter that renders each item through an ExpressItemView and reuses recycled rows through
 * ExpressItemViewHolder tags.
 */
package com.talnetra.app.activity.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.order.ExpressItemView;

public class ExpressListAdapter extends BaseListAdapter {
    final OrderExpressListActivity activity;
    public ExpressListAdapter(OrderExpressListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Object obj = getItem(pos);
        ExpressItemViewHolder holder = null;
        ExpressItemView itemView = null;
        View view = null;
        // A new row is built only when no recycled view is supplied. Its holder is set as the tag
        // so that the else branch can later fetch the same ExpressItemView.
        if (convertView == null) {
            holder = new ExpressItemViewHolder(activity);
            view = itemView = new ExpressItemView(activity, null);
            holder.itemView = itemView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExpressItemViewHolder) view.getTag();
        }
        // For a null item the row is returned without new data and without binding the handler.
        if (obj != null) {
            holder.itemView.deliver(obj);
            holder.itemView.bindHandler(callBackHandler);
        }
        return view;
    }
}

/*
 * Builds order rows as OrderItemView instances and reuses them through the inherited ViewHolder
 * tag. context and the Handler mHandle come from OrderInfoAdapter, which receives the
 * constructor's arguments.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.OrderItemView;

public class OrderWaitReceiverAdapter extends OrderInfoAdapter {

    public OrderWaitReceiverAdapter(Context context, Handler handle) {

        super(context, handle);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = new OrderItemView(context, null);
            viewHolder.orderItemView = (OrderItemView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Object vo = getItem(position);
        if (vo != null) {
            // Same order as OrderWaitEvaluateAdapter: position, then data, then the inherited
            // mHandle; null items are skipped.
            viewHolder.orderItemView.setItemPosition(position);
            viewHolder.orderItemView.setData(vo);
            viewHolder.orderItemView.setCallHandler(mHandle);

        }
        return convertView;
    }

}

/*
 * Builds the rows of an order list as OrderItemView instances and reuses them through the
 * ViewHolder tag. context, mHandle and ViewHolder are inherited, and the Handler given to the
 * constructor is passed up to OrderInfoAdapter.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.item.OrderItemView;

public class OrderAllAdapter extends OrderInfoAdapter {

    public OrderAllAdapter(Context context, Handler handle) {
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
            // The debug logs tell whether a row was newly created or recycled for this position.
            LogUtils.debugParts("OrderAllAdapter set tag and position=" + position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            LogUtils.debugParts("OrderAllAdapter get tag and position=" + position);
        }
        Object vo = getItem(position);
        if (vo != null) {
            // Here the handler and position are set before setData, whereas
            // OrderWaitEvaluateAdapter attaches the handler after setData.
            viewHolder.orderItemView.setCallHandler(mHandle);
            viewHolder.orderItemView.setItemPosition(position);
            viewHolder.orderItemView.setData(vo);

        }

        return convertView;
    }

}

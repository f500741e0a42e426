/*
 * Builds one OrderConfirmProductItemView per row and reuses it through the ViewHolder tag. The
 * item and callBackHandler come from members inherited through UBaseListAdapter.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.view.item.OrderConfirmProductItemView;

public class OrderConfirmProductAdapter extends UBaseListAdapter {
    private Context mContext;

    public OrderConfirmProductAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Object vo = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = new OrderConfirmProductItemView(mContext, null);
            viewHolder.orderItemView = (OrderConfirmProductItemView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (vo != null) {
            // The position is set before setData and the handler after it; a null item skips all
            // three calls, so a recycled row keeps its previous contents.
            viewHolder.orderItemView.setPos(position);
            viewHolder.orderItemView.setData(vo);
            viewHolder.orderItemView.setCallHandler(callBackHandler);
        }
        return convertView;
    }

    protected static class ViewHolder {
        OrderConfirmProductItemView orderItemView;
    }
}

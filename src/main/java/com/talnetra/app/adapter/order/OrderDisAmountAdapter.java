/*
 * Builds one OrderDisItemView per row and reuses it through the ViewHolder tag. Each non-null item
 * from the inherited list is bound together with the inherited callBackHandler.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.view.item.OrderDisItemView;

public class OrderDisAmountAdapter extends UBaseListAdapter {
    private Context mContext;

    public OrderDisAmountAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Object vo = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = new OrderDisItemView(mContext, null);
            viewHolder.orderDisItemView = (OrderDisItemView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Unlike OrderConfirmProductAdapter, this adapter passes no position to the row view, only
        // the item and the handler.
        if (vo != null) {
            viewHolder.orderDisItemView.setData(vo);
            viewHolder.orderDisItemView.setCallHandler(callBackHandler);
        }
        return convertView;
    }

    protected static class ViewHolder {
        OrderDisItemView orderDisItemView;
    }
}

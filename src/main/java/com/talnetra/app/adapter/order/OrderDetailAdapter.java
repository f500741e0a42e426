/*
 * Shows the detail rows of one order as OrderDetailItemView instances. Every bound row also
 * receives the OrderFilterVo held here, which the constructor sets and setOrderObject replaces.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.view.item.OrderDetailItemView;
import com.talnetra.app.vo.order.OrderFilterVo;

public class OrderDetailAdapter extends UBaseListAdapter {

    private Context mContext;
    private Handler mhandle;
    private OrderFilterVo orderFilterVo;

    public OrderDetailAdapter(Context context, OrderFilterVo orderVo, Handler handler) {
        super(context);
        mhandle = handler;
        mContext = context;
        orderFilterVo = orderVo;

    }

    /**
     * Does not refresh the list; the new order object reaches rows only as they are bound again.
     */
    public void setOrderObject(OrderFilterVo orv) {
        this.orderFilterVo = orv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Object vo = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The item and position passed here belong to the row that first creates the view;
            // when the view is recycled for other rows they are not passed again, and only the
            // calls below are made.
            convertView = new OrderDetailItemView(mContext, mhandle, vo, position, null);
            viewHolder.orderItemView = (OrderDetailItemView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (vo != null) {
            // The order object is set before setData, and the inherited callBackHandler is
            // attached afterwards.
            viewHolder.orderItemView.setOrderFilterVo(orderFilterVo);
            viewHolder.orderItemView.setData(vo);
            viewHolder.orderItemView.setCallHandler(callBackHandler);
        }
        return convertView;
    }

    protected static class ViewHolder {
        OrderDetailItemView orderItemView;
    }
}

/*
 * Builds each row as a CartItemView created in code and held in an OrderItemHolder tag, and for a
 * non-null item passes the position, the data and callBackHandler in that order.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.order.CartItemView;

public class OrderItemAdapter extends BaseListAdapter {

    private Context context;

    public OrderItemAdapter(Context context) {
        super(context);
        this.context=context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data=this.getItem(position);
        View view;
        final OrderItemHolder h;
        if(convertView==null){
            h = new OrderItemHolder();
            CartItemView cv = new CartItemView(this.context, null);
            h.view = cv;
            view = cv;
            view.setTag(h);
        }
        else{
            h = (OrderItemHolder) convertView.getTag();
            view = convertView;
        }
        
        // A null item skips all three calls, leaving a reused view as it was last bound.
        if(data!=null){
            h.view.setPos(position);
            h.view.deliver(data);
            h.view.bindHandler(callBackHandler);
        }
        return view;
    }

}

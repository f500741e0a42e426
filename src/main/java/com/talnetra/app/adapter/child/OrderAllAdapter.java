/*
 * Shows each order as an OrderListItemView created in code and cached through an OrderHolder tag,
 * logging through LogUtils.error whether the view was new or reused.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.item.order.OrderListItemView;

public class OrderAllAdapter extends HandlerBaseAdapter {

    public OrderAllAdapter(Context context, Handler handler) {
        super(context, handler);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final OrderHolder h;
        if(convertView == null){
            h = new OrderHolder();
            OrderListItemView itemView = new OrderListItemView(this.context, null);
            h.view = itemView;
            view = itemView;
            view.setTag(h);
            LogUtils.error("OrderAllAdapter set tag and position="+position);
        }
        else{
            h = (OrderHolder) convertView.getTag();
            LogUtils.error("OrderAllAdapter get tag and position="+position);
            view = convertView;
        }
        // The item is read after the view is ready; a null item leaves a reused view as it was
        // last bound.
        Object data=this.getItem(position);
        if(data!=null){
            // The handler and position are set before deliver, so the view already has both when
            // it receives the data.
            h.view.bindHandler(handler);
            h.view.setItemPosition(position);
            h.view.deliver(data);
        }
        return view;
    }

}

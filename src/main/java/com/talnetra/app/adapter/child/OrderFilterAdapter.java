/*
 * Shows rows as OrderInvoiceView instances created in code and tagged with an OrderFilterHolder.
 * On every bind the stored filter is applied before the item data is delivered. setFilter changes
 * only the stored filter, and rows pick it up on their next bind.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.order.OrderInvoiceView;
import com.talnetra.app.vo.order.OrderFilterVo;

public class OrderFilterAdapter extends BaseListAdapter {

    private Context context;
    private Handler handler;
    private OrderFilterVo filter;

    public OrderFilterAdapter(Context context, OrderFilterVo filter, Handler handler) {
        super(context);
        this.handler=handler;
        this.context=context;
        this.filter=filter;
    }

    public void setFilter(OrderFilterVo filter) {
        this.filter = filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data=this.getItem(position);
        View view;
        final OrderFilterHolder h;
        if(convertView==null){
            h = new OrderFilterHolder();
            // The data and position given here belong to the row that first creates the view; a
            // reused view gets new data only through deliver below.
            OrderInvoiceView itemView = new OrderInvoiceView(this.context, handler, data, position, null);
            h.view = itemView;
            view = itemView;
            view.setTag(h);
        }
        else{
            h = (OrderFilterHolder) convertView.getTag();
            view = convertView;
        }
        
        // A null item skips both calls, leaving a reused view as it was.
        if(data!=null){
            h.view.setOrderFilter(filter);
            h.view.deliver(data);
        }
        return view;
    }
}

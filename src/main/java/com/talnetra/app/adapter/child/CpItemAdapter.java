/*
 * Builds each row as an InvoiceProductItemView created in code rather than inflated, keeps it in a
 * CpItemHolder tag, and hands the row's item and callBackHandler to that view.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.InvoiceProductItemView;

public class CpItemAdapter extends BaseListAdapter {

    private Context context;
    
    public CpItemAdapter(Context context) {
        super(context);
        this.context=context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data=this.getItem(position);
        View view;
        final CpItemHolder h;
        if(convertView==null){
            h = new CpItemHolder();
            InvoiceProductItemView cv = new InvoiceProductItemView(this.context, null);
            h.view = cv;
            view = cv;
            view.setTag(h);
        }
        else{
            h = (CpItemHolder) convertView.getTag();
            view = convertView;
        }
        
        // When the item is null both calls are skipped, so a reused view keeps whatever it showed
        // last.
        if(data!=null){
            h.view.deliver(data);
            h.view.bindHandler(callBackHandler);
        }
        return view;
    }
}

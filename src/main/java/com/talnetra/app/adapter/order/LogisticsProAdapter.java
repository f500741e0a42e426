/*
 * Builds one LogisticItemView per list row and reuses it through a ViewHolder tag. Each row
 * receives its item from the inherited data list together with the inherited callBackHandler.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.view.item.LogisticItemView;

public class LogisticsProAdapter extends UBaseListAdapter {
    private Context mContext;

    public LogisticsProAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Object vo = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = new LogisticItemView(mContext, null);
            viewHolder.orderItemView = (LogisticItemView) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only non-null items are bound and given the handler; for a null item a recycled row
        // keeps whatever it showed before.
        if (vo != null) {
            viewHolder.orderItemView.setData(vo);
            viewHolder.orderItemView.setCallHandler(callBackHandler);
        }
        return convertView;
    }

    protected static class ViewHolder {
        LogisticItemView orderItemView;
    }
}

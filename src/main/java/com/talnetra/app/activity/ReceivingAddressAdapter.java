/*
 * Address list adapter for ReceivingAddressActivity. Each row is a new ReceiverAddressItem given
 * the total row count, the activity's addressDialog as loading dialog, the row's data and the
 * activity handler.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.order.ReceiverAddressItem;

/**
 * 收货地址的列表
 */
class ReceivingAddressAdapter extends BaseListAdapter {
    final ReceivingAddressActivity activity;

    public ReceivingAddressAdapter(ReceivingAddressActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ReceiverAddressItem item = new ReceiverAddressItem(activity, null);
        Object tag = getItem(pos);
        // The count is taken from activity.adapter, so setNum gets this list's own size only when
        // this adapter is the one stored in that field.
        item.setNum(activity.adapter.getCount());
        item.setLoadingDialog(activity.addressDialog);
        item.deliver(tag);
        item.bindHandler(activity.getHandler());
        return item;
    }
}

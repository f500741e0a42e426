/*
 * List adapter for ReceiveFanCouponActivity that builds a VoucherItemView for each row. Each row
 * is tagged with the activity's id and title before the row's item is bound to it.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.order.VoucherItemView;

/**
 * 用户领取优惠券的时候，显示的列表
 */
public class ReceiveFanCouponAdapter extends BaseListAdapter {
    final ReceiveFanCouponActivity activity;

    public ReceiveFanCouponAdapter(ReceiveFanCouponActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        VoucherItemView item = new VoucherItemView(activity, null);
        // activityId is parsed on every row, so it must hold a decimal integer string; otherwise
        // getView throws NumberFormatException.
        item.setActivityInfo(Integer.parseInt(activity.activityId), activity.title);
        item.deliver(getItem(pos));
        return item;
    }
}

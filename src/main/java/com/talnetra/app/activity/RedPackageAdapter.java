/*
 * Draws each user coupon as a CouponItemView and passes it the inherited callBackHandler.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.CouponListAdapter;
import com.talnetra.app.view.item.CouponItemView;
import com.talnetra.app.view.item.order.CouponUserItem;

public class RedPackageAdapter extends CouponListAdapter {

    final MySelfRedPackageActivity activity;

    public RedPackageAdapter(MySelfRedPackageActivity myselfredpackageactivity,
                             Context context, String activityCode) {
        super(context, activityCode);

        activity = myselfredpackageactivity;
    }

    @Override
    public View getView(int id, View view, ViewGroup viewgroup) {
        // A new view is built on every call; the recycled view is returned only when the item at
        // that position is null.
        CouponUserItem coupondetailview = new CouponItemView(activity, null);
        Object couponusernewfilter = getItem(id);
        if (couponusernewfilter != null) {
            coupondetailview.deliver(couponusernewfilter);
            // The handler is bound after deliver, so the item already holds its data when the
            // handler is attached.
            coupondetailview.bindHandler(callBackHandler);
            return coupondetailview;
        }

        return view;
    }

}

/*
 * Renders the coupon brand list: each row is a new BrandItemView built on the owning activity,
 * given its position and filled from the BrandVo at that index.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandItemView;
import com.talnetra.app.vo.brand.BrandVo;

public class CouponBrandAdapter extends BaseListAdapter {

    final CouponBrandActivity activity;

    public CouponBrandAdapter(CouponBrandActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandVo vo = (BrandVo) super.getItem(position);
        // A fresh item view is made on every call and convertView is not reused, so every bound
        // row allocates a new view.
        BrandItemView itemView = new BrandItemView(activity, null);
        itemView.setPos(position);
        itemView.deliver(vo);
        return itemView;
    }
}

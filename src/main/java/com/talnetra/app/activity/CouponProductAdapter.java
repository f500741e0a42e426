/*
 * Shows coupon products as ProductCardView rows. A CouponProductViewHolder stored in each row's
 * tag lets recycled rows be reused, and the card is refilled from the item at the given position.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;

public class CouponProductAdapter extends BaseListAdapter {

    final CouponProductActivity activity;

    public CouponProductAdapter(CouponProductActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponProductViewHolder holder = null;

        // A null convertView means there is no row to recycle. A card is built here and its holder
        // is stored as the tag, which the else branch reads back later.
        if (convertView == null) {
            holder = new CouponProductViewHolder();
            holder.itemView = new ProductCardView(activity, null);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (CouponProductViewHolder) convertView.getTag();
        }

        holder.itemView.deliver(getItem(position));
        return convertView;
    }
}

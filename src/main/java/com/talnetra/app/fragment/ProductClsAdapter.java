/*
 * Shows ClsInfo items as ProductCardView cards, caching each card in a ProductClsViewHolder tag so
 * recycled views are refilled instead of rebuilt.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;
import com.talnetra.app.vo.ClsInfo;

class ProductClsAdapter extends BaseListAdapter {
    final FragmentProductDetailBottom fragment;

    public ProductClsAdapter(FragmentProductDetailBottom fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public View getView(int position, View holderView, ViewGroup parent) {
        ClsInfo data = (ClsInfo) getItem(position);
        if (holderView == null) {
            ProductClsViewHolder holder = new ProductClsViewHolder();
            // The card uses the adapter's own context from the base class rather than the
            // fragment's activity.
            holderView = new ProductCardView(this.context, null);
            holder.itemView = (ProductCardView) holderView;
            // deliver is called on both the new and the recycled path, so every call binds the
            // data for the current position.
            holder.itemView.deliver(data);
            holderView.setTag(holder);
        } else {
            ((ProductClsViewHolder) holderView.getTag()).itemView.deliver(data);
        }
        return holderView;
    }
}

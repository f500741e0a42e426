/*
 * Shows MBFunTempBannerVo items as CollocationGridItemView cells and stores each cell in a
 * ProductDetailViewHolder tag, so recycled views are refilled with deliver instead of rebuilt.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

class ProductDetailAdapter extends BaseListAdapter {
    final FragmentProductDetailBottom fragment;

    public ProductDetailAdapter(FragmentProductDetailBottom fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public View getView(int position, View holderView, ViewGroup parent) {
        MBFunTempBannerVo item = (MBFunTempBannerVo) getItem(position);
        if (holderView == null) {
            ProductDetailViewHolder holder = new ProductDetailViewHolder();
            // The view is built with the adapter's base-class context, not the fragment's
            // activity.
            holderView = new CollocationGridItemView(this.context, null);
            holder.itemView = (CollocationGridItemView) holderView;
            holder.itemView.deliver(item);
            holderView.setTag(holder);
        } else {
            ((ProductDetailViewHolder) holderView.getTag()).itemView.deliver(item);
        }
        return holderView;
    }
}

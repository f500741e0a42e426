/*
 * Lists a brand's products by building a ProductInfoView for each row from the BrandProducInfoVo
 * at that position. The view is created with the owning fragment's activity as its context, so the
 * fragment must be attached whenever the list draws.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductInfoView;
import com.talnetra.app.vo.BrandProducInfoVo;

class BrandProductAdapter extends BaseListAdapter {
    final ActivitysBrandDetailFragment fragment;

    public BrandProductAdapter(ActivitysBrandDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * A new ProductInfoView is built on every call and holderView is not consulted, so no tag or
     * holder state carries over from one row to another.
     */
    public View getView(int position, View holderView, ViewGroup parent) {
        BrandProducInfoVo item = (BrandProducInfoVo) getItem(position);
        ProductInfoView itemView = new ProductInfoView(this.fragment.getActivity());
        itemView.deliver(item);
        return itemView;
    }
}

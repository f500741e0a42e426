/*
 * List adapter that builds one ProductDiscountItemView for each discount row of a
 * ProductDiscountView, always with its arrow shown.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.ProductDiscountVo;

class DiscountAdapter extends BaseListAdapter {
    final ProductDiscountView discountView;

    private Context context;

    public DiscountAdapter(ProductDiscountView discountView,Context ctx) {
        super(ctx);
        this.discountView = discountView;
        this.context = ctx;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // The recycled view argument is ignored and a new item view is built on every call, so a
        // row never keeps state from an earlier position.
        ProductDiscountVo mDiscountVo = (ProductDiscountVo) getItem(i);
        ProductDiscountItemView mDiscountItemView = new ProductDiscountItemView(context);
        mDiscountItemView.setArrowVisibility(View.VISIBLE);
        mDiscountItemView.deliver(mDiscountVo);
        return mDiscountItemView;
    }
}

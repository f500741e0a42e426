/*
 * List adapter for ProductDiscountViewV4 that builds one ProductDiscountItemViewV4 per discount.
 * Whether the item's arrow is shown depends on the owning view's own classification of that
 * discount.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.product.ProductDiscountVo;

/**
 * 优惠适配器
 */
class DiscountAdapterV4 extends BaseListAdapter {
    final ProductDiscountViewV4 discountV4View;

    private Context context;

    public DiscountAdapterV4(ProductDiscountViewV4 discountV4View, Context ctx) {
        super(ctx);
        this.discountV4View = discountV4View;
        this.context = ctx;
    }

    @Override
    public View getView(int i, View view1, ViewGroup parent) {
        ProductDiscountVo mDiscountVo = (ProductDiscountVo) getItem(i);
        // The recycled view1 argument is not reused, so each call creates a fresh item.
        ProductDiscountItemViewV4 mDiscountItemView = new ProductDiscountItemViewV4(context);
        // These are the same two checks, in the same order, that DiscountV4ItemClickListener uses
        // to open a dialog. The arrow therefore appears exactly on the rows that react to a tap.
        if (discountV4View.isAidActivity(mDiscountVo) || discountV4View.isTypeOne(mDiscountVo)) {
            //显示指示箭头
            mDiscountItemView.setArrowVisibility(View.VISIBLE);
        } else {
            //隐藏指示箭头
            mDiscountItemView.setArrowVisibility(View.GONE);
        }
        mDiscountItemView.deliver(mDiscountVo);
        return mDiscountItemView;
    }
}

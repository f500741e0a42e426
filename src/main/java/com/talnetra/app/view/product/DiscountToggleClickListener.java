/*
 * Click handler that flips the expanded state of a ProductDiscountView's discount list, reading
 * the current state from its expandableLayout.
 */
package com.talnetra.app.view.product;

import android.view.View;

/**
 * 优惠点击监听器
 */
class DiscountToggleClickListener implements View.OnClickListener {
    final ProductDiscountView discountView;

    DiscountToggleClickListener(ProductDiscountView discountView) {
        this.discountView = discountView;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored until a discount list has been set.
        if (discountView.discounts == null) {
            return;
        }
        discountView.updateExpanded(!discountView.expandableLayout.isExpanded());
    }
}

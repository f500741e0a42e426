/*
 * Click handler that opens the product detail screen for a flash-sale product, identified by its
 * product_sys_code, using the parent view's context.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.FlashSalesProduct;

class ProductDetailClickListener implements View.OnClickListener {
    final FlashSalesProductView parent;
    final FlashSalesProduct product;

    ProductDetailClickListener(FlashSalesProductView parent, FlashSalesProduct product) {
        this.parent = parent;
        this.product = product;
    }

    @Override
    public void onClick(android.view.View v) {
        IntentNavigator.openProductDetail(parent.getContext(), product.product_sys_code);
    }
}

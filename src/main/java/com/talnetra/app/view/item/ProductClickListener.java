/*
 * Click handler for one product thumbnail in a brand card. It keeps the product it was built with
 * and opens product details for that product's code.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.DynamicProductVo;

class ProductClickListener implements View.OnClickListener {
    final DynamicBrandView owner;
    final DynamicProductVo product;

    ProductClickListener(DynamicBrandView owner, DynamicProductVo product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openProductDetail(owner.getContext(), product.code);
    }
}

/*
 * Click handler that opens the product detail screen for the recommended product captured at bind
 * time, identified by its product_sys_code.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.RecommendProductVo;

class RecommendProductClickListener implements View.OnClickListener {

    final RecommendProductView productView;
    final RecommendProductVo product;

    /**
     * Each deliver creates a fresh listener, so clicks follow the most recently bound product.
     */
    RecommendProductClickListener(RecommendProductView productView, RecommendProductVo productVo) {
        this.productView = productView;
        product = productVo;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openProductDetail(productView.getContext(), product.product_sys_code);
    }
}

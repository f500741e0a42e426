/*
 * Opens the size screen for the product shown in a ProductSizeNCommentView, using the product's
 * class-info code read at click time.
 */
package com.talnetra.app.view.product;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductSizeClickListener implements View.OnClickListener {
    final ProductSizeNCommentView view;

    ProductSizeClickListener(ProductSizeNCommentView scView) {
        this.view = scView;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openProductSize(view.getContext(), view.product.productClsInfo.code);
    }
}

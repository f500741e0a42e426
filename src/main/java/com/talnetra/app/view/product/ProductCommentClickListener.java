/*
 * Opens the comment list for the product shown in a ProductSizeNCommentView, keyed by the
 * product's class-info code.
 */
package com.talnetra.app.view.product;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class ProductCommentClickListener implements View.OnClickListener {
    final ProductSizeNCommentView view;

    ProductCommentClickListener(ProductSizeNCommentView scView) {
        this.view = scView;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before the product or its class info is set do nothing.
        if (view.product != null && view.product.productClsInfo != null) {
            IntentNavigator.openCommentList(view.getContext(), view.product.productClsInfo.code, "2", false);
        }
    }
}

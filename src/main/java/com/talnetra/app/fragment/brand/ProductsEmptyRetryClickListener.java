/*
 * Retries the product load from the empty tip: the tip is hidden, the product list shown again and
 * a refresh started on it.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class ProductsEmptyRetryClickListener implements ClickCallback {
   final BrandProductsFragment fragment;

   ProductsEmptyRetryClickListener(BrandProductsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.emptyTipView.setVisibility(View.GONE);
      this.fragment.productList.setVisibility(View.VISIBLE);
      this.fragment.productList.startRefresh();
   }
}

/*
 * On tap, opens the product detail page for the product system code of the thumbnail that
 * BrandItemView created this listener for.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.FavoriteProductVo;

class FavoriteProductClickListener implements android.view.View.OnClickListener {
    final FavoriteProductVo product;
    final BrandItemView owner;

    FavoriteProductClickListener(BrandItemView browditemview, FavoriteProductVo favoriteproductvo) {
        owner = browditemview;
        product = favoriteproductvo;
    }

    @Override
    public void onClick(View view) {
        // Navigation uses the owning row view's context.
        IntentNavigator.openProductDetail(owner.getContext(), product.product_sys_code);
    }
}

/*
 * Click handler that opens the product detail screen for the cart item's product. It passes the
 * view's context, an empty string and the product's proD_CLS_NUM value, all read at click time.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class CartItemShareProductListener implements View.OnClickListener {

    final CartItemView cartItemView;

    CartItemShareProductListener(CartItemView cartItemView) {
        this.cartItemView = cartItemView;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openProductDetailWithActivity(cartItemView.context, "", cartItemView.cartItem.proudctList.productInfo.proD_CLS_NUM);
    }
}

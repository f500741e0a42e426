/*
 * Click handler that forwards each click to increaseQuantity on the cart item view it was built
 * with.
 */
package com.talnetra.app.view.item;

import android.view.View;

class CartItemFooterClickListener implements View.OnClickListener {

    final CartItemView cartItemView;

    CartItemFooterClickListener(CartItemView cartItemView) {
        this.cartItemView = cartItemView;
    }

    @Override
    public void onClick(View v) {
        cartItemView.increaseQuantity();
    }
}

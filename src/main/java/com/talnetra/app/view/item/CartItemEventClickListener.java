/*
 * Click handler that forwards each click, whatever view was clicked, to decreaseQuantity on the
 * cart item view it was built with.
 */
package com.talnetra.app.view.item;

import android.view.View;

class CartItemEventClickListener implements View.OnClickListener {

    final CartItemView cartItemView;

    CartItemEventClickListener(CartItemView cartItemView) {
        this.cartItemView = cartItemView;
    }

    @Override
    public void onClick(View v) {
        cartItemView.decreaseQuantity();
    }
}

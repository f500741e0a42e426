/*
 * Click handler that hands each click, with the clicked view, to onCheckClick on the cart item
 * view it was built with.
 */
package com.talnetra.app.view.item;

import android.view.View;

class CartItemFirstClickListener implements View.OnClickListener {

    final CartItemView cartItemView;

    CartItemFirstClickListener(CartItemView cartItemView) {
        this.cartItemView = cartItemView;
    }

    @Override
    public void onClick(View v) {
        cartItemView.onCheckClick(v);
    }
}

/*
 * Click handler that, like the first-click listener, passes the clicked view on to onCheckClick of
 * its cart item view.
 */
package com.talnetra.app.view.item;

import android.view.View;

class CartItemSecondClickListener implements View.OnClickListener {

    final CartItemView cartItemView;

    CartItemSecondClickListener(CartItemView cartItemView) {
        this.cartItemView = cartItemView;
    }

    @Override
    public void onClick(View v) {
        cartItemView.onCheckClick(v);
    }
}

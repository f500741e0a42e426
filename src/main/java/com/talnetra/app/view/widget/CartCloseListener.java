/*
 * Calls the owning CartWebView's CartCallback.onClose on a close-button click, so setListener must
 * have been called before the button can be used.
 */
package com.talnetra.app.view.widget;

import android.view.View;

class CartCloseListener implements View.OnClickListener {
    final CartWebView owner;

    CartCloseListener(CartWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.listener.onClose();
    }
}

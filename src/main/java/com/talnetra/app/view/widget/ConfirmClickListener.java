/*
 * Adapts a ClickCallback to View.OnClickListener for the left button of MessageDialogView. It
 * passes the click through and leaves the dialog's visibility unchanged.
 */
package com.talnetra.app.view.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ClickCallback listener;
    final MessageDialogView owner;

    ConfirmClickListener(MessageDialogView owner, ClickCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onClick(view);
    }
}

package com.talnetra.app.view.widget;

import android.view.View;

/**
 * Passes left-button clicks to the callback; the dialog stays as it is.
 */
class ConfirmClickListener implements View.OnClickListener {
    final ClickCallback listener;
    final MessageDialogView owner;

    ConfirmClickListener(MessageDialogView owner2, ClickCallback listener2) {
        this.owner = owner2;
        this.listener = listener2;
    }

    @Override
    public void onClick(View view) {
        this.listener.onClick(view);
    }
}

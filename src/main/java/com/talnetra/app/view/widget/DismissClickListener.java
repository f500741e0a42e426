/*
 * Handles the overlay action button of MessageDialogView by hiding the overlay and then passing
 * the click to the caller's callback.
 */
package com.talnetra.app.view.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ClickCallback listener;
    final MessageDialogView owner;

    DismissClickListener(MessageDialogView owner, ClickCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The overlay is hidden before the callback runs, so the callback already sees it gone and
        // can show the dialog again.
        this.owner.overlayLayout.setVisibility(View.GONE);
        this.listener.onClick(view);
    }
}

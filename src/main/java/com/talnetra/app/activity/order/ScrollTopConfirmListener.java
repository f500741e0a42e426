/*
 * Confirm-button handler that dismisses the dialog and smoothly scrolls the order creation screen
 * back to its top.
 */
package com.talnetra.app.activity.order;

import android.widget.ScrollView;

import com.talnetra.app.R;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class ScrollTopConfirmListener implements OnBtnClickL {
    final OrderCreateActivity activity;
    final GeneralDialog dialog;

    ScrollTopConfirmListener(OrderCreateActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        // The cast requires the view with id scrollView to be a ScrollView, and findViewById
        // returns null if that id is not in the layout.
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.scrollView);
        scroll.smoothScrollTo(0, 0);
    }
}

/*
 * Disables the clicked button before asking BuyActivity to submit the order, which blocks repeat
 * taps while the order is sent.
 */
package com.talnetra.app.activity;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyClickListener(BuyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        activity.submitOrder();
    }
}

/*
 * Click listener that forwards every click, whichever view fired it, to
 * OrderDetailsActivity.contactCustomer.
 */
package com.talnetra.app.activity.order;

import android.view.View;

class OrderDetailsClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    OrderDetailsClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.contactCustomer();
    }

}

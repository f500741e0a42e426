/*
 * Item-click listener holding an OrderDetailsActivity; clicking an item in the attached adapter
 * view runs no code in this class.
 */
package com.talnetra.app.activity.order;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderDetailsActivity activity;

    OrderItemClickListener(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}

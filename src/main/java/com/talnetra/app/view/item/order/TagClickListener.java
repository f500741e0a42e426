/*
 * Opens the product detail screen for a product row, using the String tag that addProductView set
 * on the row.
 */
package com.talnetra.app.view.item.order;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class TagClickListener implements View.OnClickListener {
    final OrderInvoiceView owner;

    TagClickListener(OrderInvoiceView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Rows without a tag are ignored.
        if (v.getTag() != null) {
            IntentNavigator.openProductDetailWithActivity(owner.context, "", (String) v.getTag());
        }
    }
}

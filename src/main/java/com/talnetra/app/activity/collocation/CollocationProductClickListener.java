/*
 * Sends any click it receives, whatever the view, to the product activity's submitProduct.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

class CollocationProductClickListener implements View.OnClickListener {

    final CollocationProductActivity activity;

    CollocationProductClickListener(CollocationProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitProduct();
    }
}

/*
 * ClickCallback bound to a SameProductActivity; its onClick changes nothing, and the stored
 * activity is not read here.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class SameProductEmptyClickListener implements ClickCallback {

    final SameProductActivity activity;
    SameProductEmptyClickListener(SameProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

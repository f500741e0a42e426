/*
 * ClickCallback implementation bound to a ColorListActivity instance, receiving click events from
 * whichever view it is registered with.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class ColorEmptyClickListener implements ClickCallback {

    final ColorListActivity activity;

    ColorEmptyClickListener(ColorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}

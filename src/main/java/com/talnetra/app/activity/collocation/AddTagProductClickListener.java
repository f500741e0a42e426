/*
 * Forwards a click on the view it is attached to straight to the tag product activity's gotoNext
 * step, with no checks of its own.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

class AddTagProductClickListener implements View.OnClickListener {

    final CollocationAddTagProductActivity activity;

    AddTagProductClickListener(CollocationAddTagProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gotoNext();
    }
}

/*
 * Click handler that closes the product tag screen by calling finish, without saving or setting a
 * result first.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

class TagActivityCloseListener implements View.OnClickListener {
    final CollocationUploadProductTagActivity activity;

    TagActivityCloseListener(CollocationUploadProductTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click listener that hands CollocationRelevantTagsActivity to
 * IntentNavigator.openGalleryIfLoggedIn, so what opens next is decided inside that helper.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class CollocationTagsClickListener implements View.OnClickListener {

    final CollocationRelevantTagsActivity activity;

    CollocationTagsClickListener(CollocationRelevantTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openGalleryIfLoggedIn(this.activity);
    }
}

/*
 * Back action for SameProductActivity: it opens the main screen at tab 0 through IntentNavigator,
 * then finishes this activity.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.ClickCallback;

class SameProductBackClickListener implements ClickCallback {

    final SameProductActivity activity;
    SameProductBackClickListener(SameProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openMainTab(activity, 0);
        activity.finish();
    }
}

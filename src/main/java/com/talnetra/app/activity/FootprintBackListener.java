/*
 * Back action for the footprint screen: it opens main tab 1 through IntentNavigator and then
 * finishes the activity, so the footprint screen does not stay behind the tab.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.widget.ClickCallback;

class FootprintBackListener implements ClickCallback {

    final FootprintActivity activity;

    FootprintBackListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openMainTab(activity, 1);

        activity.finish();
    }
}

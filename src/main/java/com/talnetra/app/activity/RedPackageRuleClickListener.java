/*
 * On click, opens a web page at the configured service URL, passing the red_active_rule string and
 * an empty final argument.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;

class RedPackageRuleClickListener implements View.OnClickListener {
    final MySelfRedPackageActivity activity;

    RedPackageRuleClickListener(MySelfRedPackageActivity myselfredpackageactivity) {
        super();

        activity = myselfredpackageactivity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openWebPage(activity, AppConfig.serviceUrl,
                activity.getResources().getString(R.string.red_active_rule),
                "");
    }
}

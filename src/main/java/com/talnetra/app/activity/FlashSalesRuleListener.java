/*
 * Opens the flash sales rules web page at AppConfig.flashSalesRuleUrl with the title "活动规则" (event
 * rules) and an empty string as the last argument.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.nav.IntentNavigator;

class FlashSalesRuleListener implements View.OnClickListener {

    final ActFlashSales activity;

    FlashSalesRuleListener(ActFlashSales activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebPage(activity, AppConfig.flashSalesRuleUrl, "活动规则", "");
    }
}

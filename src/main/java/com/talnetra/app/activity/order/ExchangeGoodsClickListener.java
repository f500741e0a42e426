/*
 * Click handler on the after-sales screen that hands off to the exchange flow through
 * IntentNavigator, passing along the activity's exchangeGoods.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * Opens the exchange screen with the product's barcode and the order number, then closes the
 * after-sales screen.
 */
class ExchangeGoodsClickListener implements View.OnClickListener {
    final OrderApplyAfterSalesAct activity;
    ExchangeGoodsClickListener(OrderApplyAfterSalesAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // prodInfo must be set before the click, or reading barcode_sys_code throws.
        IntentNavigator.openExchangeGoodsWithCode(activity, activity.exchangeGoods, activity.prodInfo.barcode_sys_code, activity.orderNumber);
        activity.finish();
    }
}

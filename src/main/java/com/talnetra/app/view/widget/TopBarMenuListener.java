/*
 * Opens the shopping cart from the title bar. The bar's context must be an Activity.
 */
package com.talnetra.app.view.widget;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class TopBarMenuListener implements View.OnClickListener {
    final TopTitleBarView titleBar;

    TopBarMenuListener(TopTitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openShoppingCart((Activity) this.titleBar.context);
    }
}

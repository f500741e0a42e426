/*
 * Switches the product detail title bar to the scrolled mode once scrolling passes halfway. For
 * example, a rate of 0.6 switches it, while exactly 0.5 does not.
 */
package com.talnetra.app.activity;

import com.talnetra.app.AppConfig;
import com.talnetra.app.view.widget.ScrollListener;

class ProductDetailScrollListener implements ScrollListener {
    private final ProductDetailActivity activity;

    ProductDetailScrollListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollRateChanged(float rate) {
        if (rate > 0.5f) {
            // Nothing here switches back when the rate drops again.
            activity.titleBar.setTitleMode(AppConfig.scrolledTitleMode);
        }
    }
}

/*
 * Forwards a click to the RecommendProductLayout's own clickListener, passing the layout itself as
 * the clicked view.
 */
package com.talnetra.app.view.product;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final RecommendProductLayout layout;

    RecommendClickListener(RecommendProductLayout recommendProductLayout) {
        this.layout = recommendProductLayout;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a listener is set on the layout.
        if (layout.clickListener != null) {
            layout.clickListener.onClick(layout);
        }
    }
}

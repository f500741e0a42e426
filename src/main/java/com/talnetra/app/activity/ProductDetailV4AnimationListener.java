/*
 * Animation listener on the V4 product detail screen. When the animation ends, it shows the stub
 * container and hides the recommendation layout; start and repeat events are ignored.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.view.animation.Animation;

class ProductDetailV4AnimationListener implements Animation.AnimationListener  {
    private final ProductDetailV4Activity activity;

    ProductDetailV4AnimationListener(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Swapping here instead of at start keeps the recommend layout visible for the whole
        // animation.
        activity.stubContainer.setVisibility(View.VISIBLE);
        activity.recommendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

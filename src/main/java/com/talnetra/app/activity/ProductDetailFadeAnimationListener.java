/*
 * Swaps two views around a view animation on ProductDetailV4Activity. stubContainer is removed as
 * soon as the animation starts, and recommendLayout appears only when it ends; repeats do nothing.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画开始时隐藏占位容器，动画结束后显示推荐模块
 */
class ProductDetailFadeAnimationListener implements Animation.AnimationListener {
    final ProductDetailV4Activity activity;

    ProductDetailFadeAnimationListener(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // GONE rather than INVISIBLE, so the container also gives up its layout space while the
        // animation runs.
        activity.stubContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.recommendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}

/*
 * Ends a show or hide property animation of the activity's mask. The visible flag is fixed at
 * construction, and the mask is set to GONE on end only when that flag is false. Start, cancel and
 * repeat do nothing.
 */
package com.talnetra.app.activity;

import android.animation.Animator;
import android.view.View;

/**
 * 属性动画结束后，若为隐藏则把遮罩设为不可见
 */
class ProductDetailVisibilityAnimationListener implements Animator.AnimatorListener {
    final ProductDetailV4Activity activity;
    final boolean visible;

    ProductDetailVisibilityAnimationListener(ProductDetailV4Activity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Making the mask visible is left to the caller; this listener only removes it after a
        // hide animation.
        if (!visible) {
            activity.maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}

/*
 * Runs when an AnimLinearLayout animation finishes. It clears the layout's animating flag and puts
 * its bottom margin back to the saved original value.
 */
package com.talnetra.app.view.widget;

import android.animation.Animator;
import android.view.ViewGroup;

class MarginRestoreListener implements Animator.AnimatorListener {
    final AnimLinearLayout layout;

    MarginRestoreListener(AnimLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.layout.isAnimating = false;
        // The cast requires the layout's params to be MarginLayoutParams; setLayoutParams is
        // needed so the new margin is applied and laid out.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.layout.getLayoutParams();
        params.bottomMargin = this.layout.originalBottomMargin;
        this.layout.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

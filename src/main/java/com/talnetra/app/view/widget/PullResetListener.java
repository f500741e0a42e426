/*
 * Listens to a pull animation that ReboundPullHelper.release cancels. When it ends, it starts a
 * fresh animation from the current offset back to zero.
 */
package com.talnetra.app.view.widget;

import android.animation.Animator;

class PullResetListener implements Animator.AnimatorListener {
    final ReboundPullHelper owner;

    PullResetListener(ReboundPullHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs after cancel, so the return to zero starts from wherever the cancelled animation
        // left the offset.
        this.owner.animateTo(0.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

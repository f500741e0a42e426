/*
 * Listens to the second arrow animation. When it ends and the owning bar is still animating, it
 * posts a SlideOutRestartTask 20 ms later, which closes the loop. Start and repeat events are
 * ignored.
 */
package com.talnetra.app.view.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

class SlideOutAnimationListener implements Animation.AnimationListener {

    final DirectionalInputBar owner;
    final ImageView target;

    SlideOutAnimationListener(DirectionalInputBar owner, ImageView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.animating) {
            owner.handler.postDelayed( new SlideOutRestartTask(this), 20 );
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

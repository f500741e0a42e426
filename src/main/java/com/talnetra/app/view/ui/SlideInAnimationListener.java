/*
 * Listens to the first arrow animation. When it ends and the owning bar is still animating, it
 * posts a SlideInRestartTask 20 ms later, which starts the second animation. Start and repeat
 * events are ignored.
 */
package com.talnetra.app.view.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

class SlideInAnimationListener implements Animation.AnimationListener {

    final DirectionalInputBar owner;
    final ImageView target;

    SlideInAnimationListener(DirectionalInputBar owner, ImageView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.animating) {
            owner.handler.postDelayed( new SlideInRestartTask(this), 20 );

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

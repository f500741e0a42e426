/*
 * Finishes a DirectionalInputBar show animation. A pending state change switches the mode from 8
 * back to 0, the frames and divider become opaque, and the arrow slide-in and scale-in animations
 * start.
 */
package com.talnetra.app.view.ui;

import android.view.animation.Animation;

class ShowEndListener implements Animation.AnimationListener {
  final DirectionalInputBar owner;

  public ShowEndListener(DirectionalInputBar owner) {
    this.owner = owner;
  }

  public void onAnimationEnd(Animation animation) {
    if (owner.stateChanged && owner.mode == 8) {
      owner.setMode(0);
    }

    owner.leftFrame.setAlpha(1f);
    owner.rightFrame.setAlpha(1f);
    owner.divider.setAlpha(1f);
    owner.startSlideInAnimation(owner.topLeftArrow);
    owner.startScaleInAnimation(owner.bottomLeftArrow);
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}

/*
 * Finishes a DirectionalInputBar hide animation. A pending state change switches the mode from 0
 * to 8, the frames and divider become transparent, and the container is removed from layout.
 */
package com.talnetra.app.view.ui;

import android.view.View;
import android.view.animation.Animation;

class HideEndListener implements Animation.AnimationListener {
  final DirectionalInputBar owner;

  public HideEndListener(DirectionalInputBar owner) {
    this.owner = owner;
  }

  public void onAnimationEnd(Animation animation) {
    if (owner.stateChanged && owner.mode == 0) {
      owner.setMode(8);
    }

    owner.leftFrame.setAlpha(0f);
    owner.rightFrame.setAlpha(0f);
    owner.divider.setAlpha(0f);
    owner.container.setVisibility(View.GONE);

    // Direction 0 restores fadeLeft and direction 1 restores fadeRight, but only when that view is
    // fully transparent.
    if (owner.direction == 0 && owner.fadeLeft.getAlpha() == 0f) {
      owner.fadeLeft.setAlpha(1f);
    } else if (owner.direction == 1 && owner.fadeRight.getAlpha() == 0f) {
      owner.fadeRight.setAlpha(1f);
    }
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}

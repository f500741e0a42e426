/*
 * Listens for the end of an image animation in DirectionalInputBar. While the owner's animating
 * flag is set, it posts a ClearAnimationTask to the owner's handler to run 20 ms later.
 */
package com.talnetra.app.view.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

class ImageFadeListener implements Animation.AnimationListener {
  final DirectionalInputBar owner;
  final ImageView            imageView;

  public ImageFadeListener(final DirectionalInputBar owner, final ImageView imageView) {
    this.owner = owner;
    this.imageView = imageView;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (owner.animating) {
      owner.handler.postDelayed(new ClearAnimationTask(this), 20l);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}

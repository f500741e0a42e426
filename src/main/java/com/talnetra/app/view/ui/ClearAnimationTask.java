/*
 * Runs after a fade animation ends. It clears the image's animation, resets the owner's
 * fourthAnimation so it can run again, and then restarts the scale-in on bottomLeftArrow.
 */
package com.talnetra.app.view.ui;

class ClearAnimationTask implements Runnable {
  final ImageFadeListener ImageFadeListener;

  ClearAnimationTask(ImageFadeListener ImageFadeListener) {
    this.ImageFadeListener = ImageFadeListener;
  }

  public void run() {
    ImageFadeListener.imageView.clearAnimation();
    ImageFadeListener.owner.fourthAnimation.reset();
    ImageFadeListener.owner.startScaleInAnimation(ImageFadeListener.owner.bottomLeftArrow);
  }
}

/*
 * Base for view property animations: subclasses add animators to the shared animatorSet in
 * setAnimation, and the fluent setters configure it. playOn resets the view, builds the set,
 * applies the settings and starts it. The listener is reached through ListenerForwarder, which
 * reads this package-private field.
 */
package com.talnetra.app.anim;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class ViewAnimator {

  protected long duration = 500L;
  private long delay;
  private Interpolator interpolator;
  protected AnimatorSet animatorSet = new AnimatorSet();
  AnimatorListener listener;

  /**
   * Returns alpha, scale, translation and rotation to identity, so each animation starts from a
   * neutral view whatever earlier runs left behind.
   */
  public static void reset(View view) {
    ViewHelper.setAlpha(view, 1);
    ViewHelper.setScaleX(view, 1);
    ViewHelper.setScaleY(view, 1);
    ViewHelper.setTranslationX(view, 0);
    ViewHelper.setTranslationY(view, 0);
    ViewHelper.setRotation(view, 0);
    ViewHelper.setRotationY(view, 0);
    ViewHelper.setRotationX(view, 0);
  }

  public ViewAnimator delay(long delay) {
    this.delay = delay;
    return this;
  }

  public ViewAnimator duration(long duration) {
    this.duration = duration;
    return this;
  }

  public ViewAnimator interpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
    return this;
  }

  public ViewAnimator listener(AnimatorListener listener) {
    this.listener = listener;
    return this;
  }

  public void playOn(View view) {
    start(view);
  }

  public abstract void setAnimation(View view);

  protected void start(final View view) {
    reset(view);
    setAnimation(view);
    animatorSet.setDuration(duration);
    if (interpolator != null) {
      animatorSet.setInterpolator(interpolator);
    }
    // A delay of 0 or less leaves the set's start delay untouched.
    if (delay > 0) {
      animatorSet.setStartDelay(delay);
    }
    if (listener != null) {
      animatorSet.addListener(new ListenerForwarder(this));
    }
    animatorSet.start();
  }

}

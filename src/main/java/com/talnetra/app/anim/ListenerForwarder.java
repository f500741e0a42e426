/*
 * Passes each animator event on to the listener stored in the owning ViewAnimator; the field is
 * read at callback time, so a listener replaced after start receives the later events.
 */
package com.talnetra.app.anim;

import com.nineoldandroids.animation.Animator;

class ListenerForwarder implements Animator.AnimatorListener {

  final ViewAnimator animation;

  ListenerForwarder(ViewAnimator animation) {
    this.animation = animation;
  }

  @Override
  public void onAnimationCancel(Animator arg0) {
    animation.listener.onAnimationCancel(arg0);
  }

  @Override
  public void onAnimationEnd(Animator arg0) {
    animation.listener.onAnimationEnd(arg0);
  }

  @Override
  public void onAnimationRepeat(Animator arg0) {
    animation.listener.onAnimationRepeat(arg0);
  }

  @Override
  public void onAnimationStart(Animator arg0) {
    animation.listener.onAnimationStart(arg0);
  }

}

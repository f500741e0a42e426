/*
 * Callbacks for a ViewAnimator's start, end, cancel and repeat, relayed through ListenerForwarder.
 */
package com.talnetra.app.anim;

import com.nineoldandroids.animation.Animator;

public interface AnimatorListener {

  void onAnimationCancel(Animator arg0);

  void onAnimationEnd(Animator arg0);

  void onAnimationRepeat(Animator arg0);

  void onAnimationStart(Animator arg0);

}

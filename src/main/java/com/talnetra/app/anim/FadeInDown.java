/*
 * Drops a view in from above while fading it in, with a small bounce before it settles.
 */
package com.talnetra.app.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeInDown extends ViewAnimator {

  public FadeInDown() {
    // Overrides the 500 ms default inherited from ViewAnimator.
    duration = 1000L;
  }

  @Override
  public void setAnimation(View view) {
    // Density converts dp to pixels: density 2 starts the view 500 px higher, and the keyframes
    // then pass 30 and -10 before resting at 0.
    float distance = view.getContext().getResources().getDisplayMetrics().density * -250;
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
        ObjectAnimator.ofFloat(view, "translationY", distance, 30, -10, 0)
    );
  }

}

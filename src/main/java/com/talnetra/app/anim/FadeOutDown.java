/*
 * Slides a view 250 dp down while fading it out, over the inherited 500 ms default.
 */
package com.talnetra.app.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeOutDown extends ViewAnimator {

  @Override
  public void setAnimation(View view) {
    // Multiplying by density converts dp to pixels.
    float distance = view.getContext().getResources().getDisplayMetrics().density * 250;
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, "translationY", 0, distance),
        ObjectAnimator.ofFloat(view, "alpha", 1, 0)
    );
  }

}

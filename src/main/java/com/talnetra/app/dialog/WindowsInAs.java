/*
 * Enter animation for MatchDiscountDialog that narrows the given view horizontally from full scale
 * to 95 percent, added to the animator set inherited from ViewAnimator.
 */
package com.talnetra.app.dialog;

import android.view.View;

import com.talnetra.app.anim.ViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

class WindowsInAs extends ViewAnimator{

    final MatchDiscountDialog dialog ;

    WindowsInAs(MatchDiscountDialog dialog) {
        this.dialog = dialog ;
    }

    @Override
    public void setAnimation(View view) {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, .95f);
        animatorSet.playTogether(a1);
    }
}

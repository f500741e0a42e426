/*
 * Exit animation for MatchDiscountDialog that widens the given view horizontally from 95 percent
 * back to full scale, played through the inherited animator set.
 */
package com.talnetra.app.dialog;

import android.view.View;

import com.talnetra.app.anim.ViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

class WindowsOutAs extends ViewAnimator{

    final MatchDiscountDialog dialog ;

    WindowsOutAs(MatchDiscountDialog dialog) {
        this.dialog = dialog ;
    }

    @Override
    public void setAnimation(View view) {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "scaleX", .95f, 1f);
        animatorSet.playTogether(a1);
    }
}

package com.talnetra.app.view.headerviewpager.widget;

import android.animation.ValueAnimator;

/**
 * Moves the header of an AbsHeaderViewPagerActivity along while it settles open or closed.
 */
class HeaderSettleListener implements ValueAnimator.AnimatorUpdateListener {
    final AbsHeaderViewPagerActivity activity;

    HeaderSettleListener(AbsHeaderViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ValueAnimator.ofFloat, so the animated value is a Float.
        activity.onSettleStep((Float) animation.getAnimatedValue());
    }
}

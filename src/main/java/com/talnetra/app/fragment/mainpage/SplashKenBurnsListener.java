/*
 * Reacts to Ken Burns transitions on the splash banner. The first start schedules a pause plus a
 * color fade, and every transition end leaves for the main screen.
 */
package com.talnetra.app.fragment.mainpage;

class SplashKenBurnsListener implements com.flaviofaria.kenburnsview.KenBurnsView.TransitionListener {
    final SplashAdvertiseFragment fragment;

    SplashKenBurnsListener(SplashAdvertiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransitionStart(com.flaviofaria.kenburnsview.Transition e) {
        if (!fragment.animationStarted) {
            fragment.animationStarted = true;
            // Runs 100 ms later, on an animation frame of the banner view.
            fragment.bannerView.postOnAnimationDelayed(new SplashKenBurnsRunnable(this), 100);
        }
    }

    @Override
    public void onTransitionEnd(com.flaviofaria.kenburnsview.Transition e) {
        fragment.openMainAndFinish();
    }
}

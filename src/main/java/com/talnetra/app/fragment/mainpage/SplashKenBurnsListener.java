package com.talnetra.app.fragment.mainpage;

class SplashKenBurnsListener implements com.flaviofaria.kenburnsview.b_2 {
    final SplashAdvertiseFragment fragment;

    SplashKenBurnsListener(SplashAdvertiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.flaviofaria.kenburnsview.e e) {
        // Only the first callback starts the fade; later ones are ignored.
        if (!fragment.animationStarted) {
            fragment.animationStarted = true;
            // Waits 100 ms before stopping the banner and starting the colour fade.
            fragment.bannerView.postOnAnimationDelayed(new SplashKenBurnsRunnable(this), 100);
        }
    }

    @Override
    public void b(com.flaviofaria.kenburnsview.e e) {
        // The other callback leaves the splash.
        fragment.openMainAndFinish();
    }
}

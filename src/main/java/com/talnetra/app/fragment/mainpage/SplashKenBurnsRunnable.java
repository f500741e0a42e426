/*
 * Freezes the banner and starts the background color fade; the color animation's end listener
 * resumes the banner.
 */
package com.talnetra.app.fragment.mainpage;

class SplashKenBurnsRunnable implements Runnable {
    final SplashKenBurnsListener listener;

    SplashKenBurnsRunnable(SplashKenBurnsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.bannerView.pause();
        listener.fragment.animateBackgroundColor();
    }
}

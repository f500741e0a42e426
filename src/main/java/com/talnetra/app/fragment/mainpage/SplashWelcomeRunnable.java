/*
 * Wraps the splash welcome fragment's showWelcome call in a Runnable so that it can be posted or
 * delayed.
 */
package com.talnetra.app.fragment.mainpage;

class SplashWelcomeRunnable
implements Runnable {
    final SplashWelcomeFragment fragment;

    SplashWelcomeRunnable(SplashWelcomeFragment splashWelcomeFragment) {
        this.fragment = splashWelcomeFragment;
    }

    @Override
    public void run() {
        this.fragment.showWelcome();
    }
}

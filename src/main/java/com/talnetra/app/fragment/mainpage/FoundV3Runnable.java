/*
 * Wraps the fragment's requestFoundLayout call in a Runnable so that it can be posted or
 * scheduled.
 */
package com.talnetra.app.fragment.mainpage;

class FoundV3Runnable
implements Runnable {
    final FoundV3Fragment fragment;

    FoundV3Runnable(FoundV3Fragment foundV3Fragment) {
        this.fragment = foundV3Fragment;
    }

    @Override
    public void run() {
        this.fragment.requestFoundLayout();
    }
}

/*
 * Sleeps one second on its own thread, then sets clickEnabled back to one so camera taps work
 * again; an interrupt leaves taps disabled.
 */
package com.talnetra.app.media.gallery.imageloader;

class CameraCooldownThread extends Thread {
    final ActivityCallback listener;

    CameraCooldownThread(ActivityCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            sleep(1000);
            listener.activity.clickEnabled = 1;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

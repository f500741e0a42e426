/*
 * Sets the given focus indicator to GONE when run, which removes it from the layout.
 */
package com.talnetra.app.media.camera;

import android.view.View;

class FocusHideTaskThree implements Runnable {
    final FocusImageView focusView;

    FocusHideTaskThree(FocusImageView iv) {
        this.focusView = iv;
    }

    @Override
    public void run() {
        this.focusView.setVisibility(View.GONE);
    }
}

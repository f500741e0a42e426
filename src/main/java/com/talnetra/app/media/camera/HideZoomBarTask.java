/*
 * Hides the container's zoom bar when run; TouchZoomListener posts it two seconds after a pinch
 * ends.
 */
package com.talnetra.app.media.camera;

import android.view.View;

class HideZoomBarTask implements Runnable {
    final TouchZoomListener touchListener;

    HideZoomBarTask(TouchZoomListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void run() {
        touchListener.container.zoomSeekBar.setVisibility(View.GONE);
    }
}

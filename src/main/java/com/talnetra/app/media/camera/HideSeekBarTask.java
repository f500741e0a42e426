/*
 * Hides the container's zoom bar when run; ZoomSeekBarListener posts it two seconds after the
 * latest progress change.
 */
package com.talnetra.app.media.camera;

import android.view.View;

class HideSeekBarTask implements Runnable {
    final ZoomSeekBarListener seekBarListener;

    HideSeekBarTask(ZoomSeekBarListener listener) {
        this.seekBarListener = listener;
    }

    @Override
    public void run() {
        seekBarListener.container.zoomSeekBar.setVisibility(View.GONE);
    }
}

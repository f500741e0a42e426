/*
 * Applies each seek-bar progress value as the camera zoom, including values set by
 * TouchZoomListener, and restarts a two-second timer that hides the bar. Earlier hide tasks, which
 * use the bar as their token, are removed first, so only the newest one fires.
 */
package com.talnetra.app.media.camera;

import android.os.SystemClock;
import android.widget.SeekBar;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CameraContainer container;

    ZoomSeekBarListener(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        container.cameraView.setZoom(progress);
        container.handler.removeCallbacksAndMessages(container.zoomSeekBar);
        container.handler.postAtTime(new HideSeekBarTask(this), container.zoomSeekBar,
                SystemClock.uptimeMillis() + 2000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //empty
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //empty
    }
}

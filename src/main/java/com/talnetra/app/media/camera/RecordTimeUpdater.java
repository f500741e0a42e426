/*
 * While the view is recording, shows the time elapsed since recordStartTime using timeFormat, and
 * reposts itself every 500 ms with recordTimeView as the token. Once recording stops, it hides the
 * time view and stops rescheduling.
 */
package com.talnetra.app.media.camera;

import android.os.SystemClock;
import android.view.View;

import java.util.Date;

class RecordTimeUpdater implements Runnable {
    final CameraContainer container;

    RecordTimeUpdater(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.cameraView.isRecording()) {
            long spanTime = SystemClock.uptimeMillis() - container.recordStartTime;
            container.recordTimeView.setText(container.timeFormat.format(new Date(spanTime)));
            container.handler.postAtTime(this, container.recordTimeView, SystemClock.uptimeMillis()
                    + 500);
        } else {
            container.recordTimeView.setVisibility(View.GONE);
        }
    }
}

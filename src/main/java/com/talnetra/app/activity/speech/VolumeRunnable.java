/*
 * Applies one recognizer volume sample to the record button animation. RecognizerSearchListener
 * posts it through the activity's handler for each sample.
 */
package com.talnetra.app.activity.speech;

import com.talnetra.app.util.LogUtils;

class VolumeRunnable implements Runnable {
    final RecognizerSearchListener outer;
    final int volume;

    VolumeRunnable(RecognizerSearchListener recognizerSearchListener, int volume) {
        this.outer = recognizerSearchListener;
        this.volume = volume;
    }

    @Override
    public void run() {
        LogUtils.debugSkipNulls(SpeechSearchActivity.TAG, " onVolumeChanged volume = ", String.valueOf(volume));
        // The volume is scaled by 40 before it is used as the radius speed, e.g. volume 5 gives
        // 200.
        float speed = volume * 40;
        outer.activity.recordButton.animateRadius(speed);
    }
}

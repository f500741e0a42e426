/*
 * Declares the playback controls a video player must offer: start from a path, pause, resume,
 * seek, stop, and report position and playing state.
 */
package com.talnetra.app.media.video;

import java.io.IOException;

public interface VideoPlayerOperation {

    void playVideo(String videoPath) throws IllegalArgumentException, SecurityException, IllegalStateException,
            IOException;

    void pausedPlay();

    void resumePlay();

    void seekPosition(int msec);

    void stopPlay();

    int getCurrentPosition();

    boolean isPlaying();

}

/*
 * Declares playback controls for a video player: start from a file path, pause, resume, stop,
 * seek, and query the playing state and position.
 */
package com.talnetra.app.ucamera.video;

import java.io.IOException;

public interface VideoPlayerOperation {
	void playVideo(String videoPath) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException;

	void pausedPlay();

	void resumePlay();

	void stopPlay();

	void seekPosition(int position);

	boolean isPlaying();

	int getCurrentPosition();
}

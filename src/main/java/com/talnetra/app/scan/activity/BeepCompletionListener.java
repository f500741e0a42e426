/*
 * Rewinds the media player to its start when playback completes, so the same player can be started
 * again for the next beep.
 */
package com.talnetra.app.scan.activity;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;
	BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}

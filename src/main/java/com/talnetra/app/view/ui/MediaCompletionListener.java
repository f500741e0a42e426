/*
 * When playback reaches its end, the owner's pauseVideo runs, the same call used on errors and
 * surface loss.
 */
package com.talnetra.app.view.ui;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final CollocationTagView owner;

	MediaCompletionListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.pauseVideo();
	}

}

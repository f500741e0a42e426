/*
 * On a player error, calls the owner's pauseVideo. Returning false tells MediaPlayer the error was
 * not handled, so it also calls the completion listener.
 */
package com.talnetra.app.view.ui;

import android.media.MediaPlayer;

class MediaErrorListener implements MediaPlayer.OnErrorListener {

	final CollocationTagView owner;

	MediaErrorListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		owner.pauseVideo();
		return false;
	}
}

/*
 * A click pauses the owner's video only while it is playing; a click when it is not playing does
 * nothing.
 */
package com.talnetra.app.view.ui;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

	final CollocationTagView owner;

	PlayPauseClickListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.videoView.isPlaying()) {
			owner.pauseVideo();
		}
	}
}

/*
 * Once the video is prepared, hides the owner's cover image and makes the video view fully opaque
 * so the video shows in its place.
 */
package com.talnetra.app.view.ui;

import android.media.MediaPlayer;
import android.view.View;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

	final CollocationTagView owner;

	MediaPreparedListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.coverImage.setVisibility(View.GONE);
		owner.videoView.setAlpha(1.0F);
	}
}

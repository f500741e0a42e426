/*
 * Pauses the owner's video when its surface is destroyed, so the player is paused before its
 * drawing target goes away. Creation and size changes are ignored.
 */
package com.talnetra.app.view.ui;

import android.view.SurfaceHolder;

class SurfaceStateCallback implements SurfaceHolder.Callback {

	final CollocationTagView owner;

	SurfaceStateCallback(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		owner.pauseVideo();
	}
}

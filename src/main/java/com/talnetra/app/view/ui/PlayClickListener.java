/*
 * Each click on the bound view starts the owner's video through playVideo.
 */
package com.talnetra.app.view.ui;

import android.view.View;

//播放短片
class PlayClickListener implements View.OnClickListener {

	final CollocationTagView owner;

	PlayClickListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.playVideo();
	}
}

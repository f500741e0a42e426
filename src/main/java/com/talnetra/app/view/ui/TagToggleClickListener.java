/*
 * Each click flips the owner's tagVisible flag and applies the new value through setTagVisible, so
 * tags alternate between shown and hidden.
 */
package com.talnetra.app.view.ui;

import android.view.View;

//显示和隐藏tag
class TagToggleClickListener implements View.OnClickListener {

	final CollocationTagView owner;

	TagToggleClickListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.tagVisible = !owner.tagVisible;
		owner.setTagVisible(owner.tagVisible);
	}
}

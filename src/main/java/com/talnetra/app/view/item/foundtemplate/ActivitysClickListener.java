/*
 * Opens the activities list screen when tapped, using only the owner view's context; no data from
 * the owner is read.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.ActivitysActivity;

class ActivitysClickListener implements View.OnClickListener {
	final View owner; // a FoundItemType10View or a FoundCountdownLayoutView

	ActivitysClickListener(View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.getContext(),ActivitysActivity.class);
		owner.getContext().startActivity(i);
	}
}

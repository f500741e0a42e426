/*
 * Opens the activities list screen from a Template9 when tapped, reading nothing from the owner
 * except its context.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.ActivitysActivity;

class Template9ActivitysClickListener implements View.OnClickListener {
	final Template9 owner;

	Template9ActivitysClickListener(Template9 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.getContext(),ActivitysActivity.class);
		owner.getContext().startActivity(i);
	}
}

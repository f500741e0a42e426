/*
 * Opens the activity detail screen for the first config entry of the owning timed-promotion view
 * when its detail area is tapped.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.ActivitysDetailActivity;

class ActivityDetailClickListener implements View.OnClickListener {
	final FoundItemType10View owner;

	ActivityDetailClickListener(FoundItemType10View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.getContext(),ActivitysDetailActivity.class);
		// The id is read at click time, so deliver must already have stored a non-empty config.
		i.putExtra("activityId", owner.layoutVo.config[0].id);
		owner.getContext().startActivity(i);
	}
}

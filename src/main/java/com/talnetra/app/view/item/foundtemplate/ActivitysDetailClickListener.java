/*
 * Opens the activity detail screen when the countdown block's detail link is clicked, passing the
 * id of the first config entry as the "activityId" extra; the countdown view must already hold a
 * delivered layout with at least one config entry.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.ActivitysDetailActivity;

class ActivitysDetailClickListener implements View.OnClickListener {
	final FoundCountdownLayoutView countdownView;
	ActivitysDetailClickListener(FoundCountdownLayoutView countdownView) {
		this.countdownView = countdownView;
	}
	@Override
	public void onClick(View view) {
		Intent intent=new Intent(countdownView.getContext(),ActivitysDetailActivity.class);
		intent.putExtra("activityId",countdownView.layout.config[0].id);
		countdownView.getContext().startActivity(intent);
	}
}

package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.ActivitysActivity;

/**
 * Opens the activity list.
 */
class ActivitysClickListener implements View.OnClickListener {
	final FoundCountdownLayoutView countdownView;
	ActivitysClickListener(FoundCountdownLayoutView countdownView) {
		this.countdownView = countdownView;
	}
	@Override
	public void onClick(View view) {
		Intent intent=new Intent(countdownView.getContext(),ActivitysActivity.class);
		countdownView.getContext().startActivity(intent);
	}
}

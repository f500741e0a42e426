/*
 * Opens NotifyActivity with type extra 2 for the like entry, whose own NotifyEntryView type is 1;
 * the activity's numbering is separate from the entry's.
 */
package com.talnetra.app.view.item.notify;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.NotifyActivity;

class LikeNotifyClickListener implements View.OnClickListener {

	final NotifyEntryView entryView;

	LikeNotifyClickListener(NotifyEntryView entryView) {
		this.entryView = entryView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(entryView.getContext(), NotifyActivity.class);
		intent.putExtra("type", 2);
		entryView.getContext().startActivity(intent);
	}
}

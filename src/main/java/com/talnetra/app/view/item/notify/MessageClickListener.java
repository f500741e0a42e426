/*
 * Opens MessageActivity from the private-chat entry's context with no extras, so the activity
 * receives nothing from the entry beyond being started.
 */
package com.talnetra.app.view.item.notify;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.MessageActivity;

class MessageClickListener implements View.OnClickListener{
	final NotifyEntryView entryView;
		
	MessageClickListener(NotifyEntryView entryView) {
		this.entryView = entryView;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(entryView.getContext(),MessageActivity.class);
		entryView.getContext().startActivity(intent);
	}
}

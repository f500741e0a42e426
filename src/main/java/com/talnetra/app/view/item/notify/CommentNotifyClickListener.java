/*
 * Opens NotifyActivity with type extra 3 when the comment entry is tapped; NotifyEntryView itself
 * uses 2 for comments, so the two numberings differ.
 */
package com.talnetra.app.view.item.notify;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.NotifyActivity;

class CommentNotifyClickListener implements View.OnClickListener{
	final NotifyEntryView entryView;
	
	CommentNotifyClickListener(NotifyEntryView entryView) {
		this.entryView = entryView;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(entryView.getContext(),NotifyActivity.class);
		intent.putExtra("type", 3);
		entryView.getContext().startActivity(intent);
	}
}

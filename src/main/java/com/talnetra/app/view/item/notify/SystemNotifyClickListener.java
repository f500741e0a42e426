/*
 * Opens NotifyActivity with type extra 1 from the system-message entry, which NotifyEntryView
 * selects for any type other than 1, 2 or 3.
 */
package com.talnetra.app.view.item.notify;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.NotifyActivity;

class SystemNotifyClickListener implements View.OnClickListener{
	final NotifyEntryView entryView;
					
	SystemNotifyClickListener(NotifyEntryView entryView) {
		this.entryView = entryView;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(entryView.getContext(),NotifyActivity.class);
		intent.putExtra("type", 1);
		entryView.getContext().startActivity(intent);
	}
}

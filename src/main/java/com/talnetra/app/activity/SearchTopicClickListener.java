/*
 * Publishes the tapped topic on the default EventBus, wrapped in a TempTopicHolder, then closes
 * SearchTopicActivity.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.payload.TempTopicHolder;

import de.greenrobot.event.EventBus;

class SearchTopicClickListener implements View.OnClickListener {

	private final SearchTopicActivity activity;
	final int topicIndex;

	SearchTopicClickListener(SearchTopicActivity activity, int topicIndex) {
		this.activity = activity;
		this.topicIndex = topicIndex;
	}

	@Override
	public void onClick(View v) {
		// 通知发布
		EventBus.getDefault().post(new TempTopicHolder(activity.topics[topicIndex]));
		activity.finish();
	}

}

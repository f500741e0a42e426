/*
 * Opens collocation details for the item at position in the topic's list, passing the ids of the
 * whole list, not only the thumbnails shown.
 */
package com.talnetra.app.view.item.discover;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class TopicImageClickListener implements View.OnClickListener{
	final TopicView topicView;
	final int position;
	
	TopicImageClickListener(TopicView topicView, int position) {
		this.topicView = topicView;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		IntentNavigator.openCollocationDetails(topicView.getContext(), "", "", topicView.topic.collocation_list[position].id, null, "", topicView.extractIds(topicView.topic.collocation_list), null);
	}
}

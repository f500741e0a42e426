/*
 * Click handler that opens collocation details for one entry of the owner topic's collocation
 * list, and also passes every id in that list through collectIds.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class TopicCollocationClickListener implements View.OnClickListener {
	
	final TopicItemView owner;
	final int index;

	TopicCollocationClickListener(TopicItemView owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openCollocationDetails(
				owner.getContext(), 
				"", "", 
				owner.topic.collocation_list[index].id, 
				null, "", 
				owner.collectIds(owner.topic.collocation_list), null);
	}

}

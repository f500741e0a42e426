/*
 * Opens the topic detail screen for one slot of a FoundItemType1View, passing the config entry's
 * id and name as extras.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.TopicDetailsActivity;

class TopicDetailClickListener implements View.OnClickListener {
	final FoundItemType1View owner;
	final int index;
	
	TopicDetailClickListener(FoundItemType1View owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View view) 
	{
		Intent i = new Intent(owner.getContext(),TopicDetailsActivity.class);
		// The index is the slot number set in setImageViews, and config[index] is read at click
		// time.
		i.putExtra("tid", owner.layoutVo.config[index].id);  
		i.putExtra("name", owner.layoutVo.config[index].name);
		owner.getContext().startActivity(i);
	}
}

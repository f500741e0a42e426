package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.TopicActivity;

class TopicClickListener implements View.OnClickListener {

	final FoundItemType1View owner;
	TopicClickListener(FoundItemType1View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.getContext(),TopicActivity.class);
		owner.getContext().startActivity(i);
	}

}

/*
 * Click handler that starts TopicActivity from its owner view's context using a plain intent; the
 * clicked view itself is not used.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.TopicActivity;

class TopicClickListener 
	implements View.OnClickListener {
	
	final View owner; // a FoundSectionView or a FoundItemType1View
	
	TopicClickListener(View owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Intent local = new Intent(owner.getContext(), TopicActivity.class);
		owner.getContext().startActivity(local);
	}
}

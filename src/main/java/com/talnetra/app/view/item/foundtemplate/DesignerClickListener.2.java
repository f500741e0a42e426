package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.DesignerActivity;

class DesignerClickListener implements View.OnClickListener {
	final FoundItemType3View owner;

	DesignerClickListener(FoundItemType3View owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) 
	{
		Intent i = new Intent(owner.getContext(),DesignerActivity.class);
		owner.getContext().startActivity(i);
	}
}

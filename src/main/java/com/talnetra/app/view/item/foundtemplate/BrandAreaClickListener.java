/*
 * Click handler that starts BrandAreaActivity from the owning FoundListTemplateView's context,
 * using a plain intent with no extras, whichever view was clicked.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.brand.BrandAreaActivity;

class BrandAreaClickListener 
	implements View.OnClickListener{
	
	final FoundListTemplateView owner;
	
	BrandAreaClickListener(FoundListTemplateView owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent local = new Intent(owner.getContext(), BrandAreaActivity.class);
		owner.getContext().startActivity(local);
	}
}

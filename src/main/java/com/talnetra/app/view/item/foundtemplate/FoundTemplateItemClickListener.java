/*
 * Click handler of a FoundTemplateItemView that passes its bound data's fixed_id (as text), name
 * and temp_id, with the view's context, to BannerJumper.dispatchJump.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.util.BannerJumper;

class FoundTemplateItemClickListener implements View.OnClickListener {
	final FoundTemplateItemView owner;

	FoundTemplateItemClickListener(FoundTemplateItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		BannerJumper.dispatchJump(owner.getContext(), "", String.valueOf(owner.data.fixed_id),
				owner.data.name, owner.data.temp_id);
	}
}

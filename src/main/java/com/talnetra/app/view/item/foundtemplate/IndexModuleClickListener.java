/*
 * On click, follows the item's jump data through BannerJumper, then sends a message with what 100
 * to the bound handler, if any; items built by FoundBannerGridView never get a handler.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.os.Message;
import android.view.View;

import com.talnetra.app.util.BannerJumper;

class IndexModuleClickListener implements View.OnClickListener {
	final IndexModuleItemView moduleView;
	IndexModuleClickListener(IndexModuleItemView moduleView) {
		this.moduleView = moduleView;
	}

	@Override
	public void onClick(View view) {
		BannerJumper.jumpByIndexField(moduleView.getContext(),
				moduleView.data.jump);
		if (moduleView.handler != null) {
			Message msg = moduleView.handler.obtainMessage();
			msg.what = 100;
			moduleView.handler.sendMessage(msg);
		}
	}
}

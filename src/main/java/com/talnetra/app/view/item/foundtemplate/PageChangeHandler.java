/*
 * Moves Template9's pager to its currentPage whenever any message arrives; the message's contents
 * are ignored.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.os.Handler;
import android.os.Message;

class PageChangeHandler extends Handler {
	final Template9 owner;

	PageChangeHandler(Template9 pTemplate9) {
		owner = pTemplate9;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.viewPager.setCurrentItem(owner.currentPage);
	}
}

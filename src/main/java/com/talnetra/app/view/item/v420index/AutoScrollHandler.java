/*
 * Moves the banner pager to the owner's currentPage whenever any message arrives. This lets the
 * scheduler thread trigger a scroll that runs on the handler's Looper.
 */
package com.talnetra.app.view.item.v420index;

import android.os.Handler;
import android.os.Message;

/*
 * 自动滚动 handler
 */
class AutoScrollHandler extends Handler
{
	final IndexMoreAdvertisingView owner;
	AutoScrollHandler(IndexMoreAdvertisingView ad){
		owner = ad;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.viewPager.setCurrentItem(owner.currentPage);
	}
}

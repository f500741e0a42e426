/*
 * Passes counts from MessageCountManager to MineTabFragment's top bar helper, which loadBanners
 * supplies as the listener.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.order.CountListener;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Forwards the loaded message total to the tab data helper, if there is one.
 */
class MineTabBannerListener implements CountListener {
	final MineTabFragment fragment;
	MineTabBannerListener(MineTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFailed() {

	}

	@Override
	public void onLoaded(int total, MBFunTempBannerVo bannerVo) {
		// The helper can be null, for example before its data is set, so the count then does
		// nothing.
		if (fragment.tabDataHelper != null) {
			fragment.tabDataHelper.updateMessageBadge(total);
		}
	}

}

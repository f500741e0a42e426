package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.listener.BannerClickListener;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Forwards banner clicks to the tab data helper, if there is one.
 */
class MineFragment1BannerListener implements BannerClickListener {
	final MineFragment1 fragment;
	MineFragment1BannerListener(MineFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoaded() {

	}

	@Override
	public void onBannerClick(int position, MBFunTempBannerVo bannerVo) {
		// The helper can be null, for example before its data is set, so a click then does
		// nothing.
		if (fragment.tabDataHelper != null) {
			fragment.tabDataHelper.handleBannerClick(position);
		}
	}

}

/*
 * Receives the result of the message count load: it ends the list's pull-to-refresh state, pushes
 * the four counts into the fragment's header views, and replaces the banner list when banners are
 * present.
 */
package com.talnetra.app.fragment.message;

import com.talnetra.app.order.CountListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class MessageBannerCallback implements CountListener {
	final MessageV2Fragment fragment;

	MessageBannerCallback(MessageV2Fragment myFragment) {
		this.fragment = myFragment;
	}

	@Override
	public void onLoaded(int dataSource, MBFunTempBannerVo data) {
		fragment.stopRefreshing();
		
		fragment.likeHeader.deliver(data.count.like_count);
		fragment.commentHeader.deliver(data.count.comment_count);
		fragment.messageHeader.deliver(data.count.mess_count);
		fragment.systemHeader.deliver(data.count.sys_count);
		
		// When the result has no banner object, the adapter keeps its current items.
		if(data.banner != null) {
			List dataList = UUtil.toList(data.banner.banner8);
			fragment.adapter.setData(dataList);
		}
	}

	@Override
	public void onLoadFailed() {
		fragment.stopRefreshing();
	}
}

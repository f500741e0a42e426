/*
 * Applies one page of banner results to StarShopActivity. Page 0 replaces the adapter data, and
 * later pages append to it. An empty result clears the list on page 0 and shows the end-of-list
 * hint on later pages.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class StarShopCallback implements ResultCallback<MBFunTempBannerVo[]> {

	private final StarShopActivity activity;

	StarShopCallback(StarShopActivity activity) {
		this.activity = activity;
	}

	public void showBanners(MBFunTempBannerVo[] mbs) {
		// Refresh stops first on both success and failure.
		activity.stopRefresh();
		if (mbs != null && mbs.length > 0) {
			List<MBFunTempBannerVo> list = UUtil.toList(mbs);
			if (activity.pageNumber == 0) {
				activity.adapter.setData(list);
			} else {
				activity.adapter.addDatas(list);
			}
		} else {
			if (activity.pageNumber == 0) {
				activity.adapter.removeAll();
			} else {
				if (activity.listView != null) {
					activity.listView.setPullEndShowHint(true);
				}
			}
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.stopRefresh();
		// A failed page steps pageNumber back by one and never below 0; for example, a failure at
		// 3 leaves it at 2.
		if (activity.pageNumber > 0) {
			activity.pageNumber--;
		}
		ErrorMessages.reportError(activity, code, msg);
	}

	@Override
	public void onSuccess(MBFunTempBannerVo[] data) {
		showBanners(data);
	}

}

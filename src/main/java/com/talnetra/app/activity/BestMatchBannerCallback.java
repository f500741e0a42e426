/*
 * Receives a page of best-match banners and writes it into the activity's adapter: the list is
 * replaced on page 0 and appended to on later pages. Success and failure both call onLoadFinished
 * on the activity first, and a failure is also reported through ErrorMessages.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class BestMatchBannerCallback implements ResultCallback<MBFunTempBannerVo[]> {
	final BestMatchActivity activity;

	BestMatchBannerCallback(BestMatchActivity bestMatchActivity) {
		this.activity = bestMatchActivity;
	}

	public void bindBanners(MBFunTempBannerVo[] lists) {
		activity.onLoadFinished();
		if (lists != null && lists.length > 0) {
			List<MBFunTempBannerVo> items = UUtil.toList(lists);
			if (activity.pageIndex == 0) {
				activity.adapter.setData(items);
			} else {
				activity.adapter.addDatas(items);
			}
		} else {
			// A null or empty result clears the list on the first page. On later pages it only
			// turns on the list's end-of-list hint, and only if the list view exists.
			if (activity.pageIndex == 0) {
				activity.adapter.removeAll();
			} else if(activity.listView != null){
				activity.listView.setPullEndShowHint(true);
			}
		}
	}

	@Override
	public void onFailure(int errCode, String description) {
		activity.onLoadFinished();
		ErrorMessages.reportError(activity, errCode, description);
	}

	@Override
	public void onSuccess(MBFunTempBannerVo[] resultObject) {
		bindBanners(resultObject);
	}
}

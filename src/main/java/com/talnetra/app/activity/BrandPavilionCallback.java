/*
 * Receives an array of BrandTempListVo for BrandPavilionActivity and appends it to the adapter,
 * whatever the page index.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.BrandTempListVo;

import java.util.ArrayList;
import java.util.List;

class BrandPavilionCallback implements ResultCallback<BrandTempListVo[]> {
	final BrandPavilionActivity activity;

	BrandPavilionCallback(BrandPavilionActivity activity) {
		this.activity = activity;
	}

	public void handleTempList(BrandTempListVo[] tempList) {
		// A null or empty array is treated as the end of the data and only shows the end hint.
		// Loading stops in both branches.
		if (tempList != null && tempList.length != 0) {
			activity.titleText.setVisibility(View.GONE);
			List<BrandTempListVo> list = new ArrayList<BrandTempListVo>();
			for (int i = 0; i < tempList.length; i++) {
				list.add(tempList[i]);
			}
			activity.adapter.addDatas(list);
			activity.stopLoading();
		} else {
			if (activity.listView != null) {
				activity.listView.setPullEndShowHint(true);
			}
			activity.stopLoading();
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		activity.stopLoading();
		// On failure pageIndex is stepped back by one, never below 0, which undoes the failed page
		// number.
		if (activity.pageIndex > 0) {
			activity.pageIndex--;
		}
	}

	@Override
	public void onSuccess(BrandTempListVo[] object) {
		handleTempList(object);
	}
	
}

/*
 * Handles the product-list result for ActivitysDetailActivity. Only the first
 * PlatFormProductInfoVo in the list is used: it becomes productInfo, supplies timeText and the
 * title, and its products replace the adapter's data on page 1 or are appended on later pages. The
 * header is filled once, guarded by the activity's loading flag. A failure shows the error as a
 * toast and stops loading.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.PlatFormProductInfoVo;
import com.talnetra.app.vo.activitynew.PlatProductInfoVo;

import java.util.List;

class ActivityProductCallback implements ResultCallback {
	final ActivitysDetailActivity activity;
	
	ActivityProductCallback(ActivitysDetailActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	public void handleProductList(List<PlatFormProductInfoVo> infoFilters) {
		// Loading stops first, so it also stops for a null or empty list, which otherwise leaves
		// the screen untouched.
		activity.stopLoading();
		if (infoFilters != null && infoFilters.size() > 0) {
			if (infoFilters.get(0).productList != null && infoFilters.get(0).productList.size() > 0) {
				activity.productInfo = infoFilters.get(0);
				activity.timeText = activity. productInfo.json;
				activity.titleBar.setTitle(infoFilters.get(0).name);
				List<PlatProductInfoVo> products = activity.productInfo.productList;
				
				if (activity.page == 1) {
					activity.adapter.removeAll();
					
					// Clearing loading here means the header image and end time are set only by
					// the first page-1 result after loading was set.
					if (activity.loading) {
						activity.loading = false;
						activity.headerView.setData(activity.productInfo.img, activity.productInfo.end_time, "");
					}
					activity.adapter.setData(products);
				} else {
					activity.adapter.addDatas(products);
				}
			}
			else {
				// An empty first entry clears the list on page 1; on later pages it tells the pull
				// list that no more items exist.
				if (activity.page == 1) {
					activity.adapter.removeAll();
				}
				else {
					if (activity.listView != null) {							
						activity.listView.setPullEndShowHint(true);
					}
					activity.stopLoading();
				}
			}
		}
	}

	@Override
	public void onSuccess(Object data) {
		// A payload of another type throws ClassCastException here, before handleProductList runs.
		handleProductList((List<PlatFormProductInfoVo>) data);
	}

	@Override
	public void onFailure(int errorCode, String error) {
		UUtil.showToast(activity, error);
		activity.stopLoading();
	}
}

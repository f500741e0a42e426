/*
 * Applies a page of brand results to BrandActivity. pageIndex 0 replaces the list and banners,
 * later pages append, and an empty later page shows the end-of-list hint.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.vo.brand.BrandListVo;
import com.talnetra.app.vo.brand.BrandVo;

import java.util.List;

class BrandListCallback implements ResultCallback {
	final BrandActivity activity;

	BrandListCallback(BrandActivity activity) {
		this.activity = activity;
	}

	public void handleBrandList(BrandListVo vo) {
		// Loading ends before any check, so a null response still stops the spinner and only shows
		// a data-error toast.
		activity.onLoadFinished();
		if (vo == null || vo.brandList == null) {
			UUtil.showToast(activity, "数据异常");
			return;
		}
		List<BrandVo> list = vo.brandList;
        if (list.size() > 0) {
            if (activity.pageIndex == 0) {
                activity.setBanners(vo.banner);
                activity.adapter.setData(list);
            } else {
                activity.adapter.addDatas(list);
            }
        } else {
            // An empty first page clears rows left from an earlier load, and the banners are not
            // touched in that case.
            if (activity.pageIndex == 0) {
                activity.adapter.removeAll();
			} else {
				if (activity.listView != null) {
					activity.listView.setPullEndShowHint(true);
				}
			}
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		activity.onLoadFinished();
		ErrorMessages.reportError(activity, errorno, strMsg);
	}

	@Override
	public void onSuccess(Object object) {
		handleBrandList((BrandListVo) object);
	}
}

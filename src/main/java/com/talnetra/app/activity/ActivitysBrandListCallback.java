/*
 * Receives the brand list reply for ActivitysBrandDetail. On success the brands of the first
 * filter go to setBrands. An empty reply, a missing brand list or a failure shows a toast instead.
 * Every path ends by dismissing the screen's loadingDialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BrandInfo;
import com.talnetra.app.vo.PlatFormBasicInfoFilter;

import java.util.List;

class ActivitysBrandListCallback implements ResultCallback {
	final ActivitysBrandDetail detail;

	ActivitysBrandListCallback(ActivitysBrandDetail detail) {
		this.detail = detail;
	}

    public void handleBrandList(List<PlatFormBasicInfoFilter> infoFilters) {
		// An empty reply shows a toast and closes loadingDialog.
		if (infoFilters == null || infoFilters.size() == 0) {
			UUtil.showToast(detail, detail.getResources().getString(R.string.brand_list_null));
			detail.loadingDialog.dismiss();
		} else {
			// Only the first filter's brands are used; the rest are ignored.
			List<BrandInfo> brandInfos = infoFilters.get(0).brandInfos;
			if (brandInfos == null) {
				// A null brand list also closes loadingDialog.
				UUtil.showToast(detail, detail.getResources().getString(R.string.brand_list_null));
				detail.loadingDialog.dismiss();
			} else {
				// setBrands runs before the dialog is dismissed, so the dialog stays up until the
				// brands are handed over.
				detail.setBrands(brandInfos);
				detail.loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onSuccess(Object data) {
		// data must be a List; its element type is not checked by this cast and only fails later,
		// at infoFilters.get(0).
		handleBrandList((List<PlatFormBasicInfoFilter>) data);
	}

	@Override
	public void onFailure(int errorCode, String error) {
		// A failure closes the dialog, like the empty cases above.
		UUtil.showToast(detail, detail.getResources().getString(R.string.service_error));
		detail.loadingDialog.dismiss();
	}
}

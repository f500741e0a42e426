/*
 * Receives the recommended-product response and passes any non-empty product list to
 * MineCenterProductLayout.showProducts.
 */
package com.talnetra.app.view.minecenter;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.RecommendProductInfo;
import com.talnetra.app.vo.RecommendProductVo;

import java.util.List;

class ProductInfoCallback implements ResultCallback {
	final MineCenterProductLayout productLayout;

	ProductInfoCallback(MineCenterProductLayout productlayout) {
		productLayout = productlayout;
	}

	/**
	 * Left empty, so a failed request leaves the current tiles and visibility as they were.
	 */
	@Override
	public void onFailure(int errorcode, String errorMsg) {}

	@Override
	public void onSuccess(Object result) {
		RecommendProductInfo recommendInfo = (RecommendProductInfo) result;
		handleProducts(recommendInfo);
	}

	public void handleProducts(RecommendProductInfo recommendinfo) {
		// A null info, a null list or an empty list is ignored. The layout keeps its previous
		// tiles rather than hiding, since showProducts is never called.
		if ((recommendinfo != null) && (recommendinfo.list != null) && (recommendinfo.list.size() > 0)) {
			List<RecommendProductVo> products = recommendinfo.list;
			productLayout.showProducts(products);
		}
	}
}

/*
 * Applies a coupon result to the cart: the first OrderInCouponVo's activity list refreshes the
 * gift rows, or removes them when that list is null or empty, then the adapter, price summary and
 * pending refresh are updated.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.order.CouponListCallback;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

class ShopCartCouponCallback implements CouponListCallback {
	final ShopCartFragment fragment;

	ShopCartCouponCallback(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean succ, List<OrderInCouponVo> data, String res) {
		if(succ && (data != null) && !data.isEmpty()){
			// Only the first element is read, so an empty list is skipped.
			if(data.get(0).activity != null && data.get(0).activity.size() > 0){
				fragment.cartDataManager.refreshGifts(fragment.cartAdapter, data.get(0).activity);
			}else{
				fragment.cartDataManager.removeGifts(fragment.cartAdapter);
			}
			fragment.cartAdapter.notifyDataSetChanged();
			fragment.updatePriceSummary(data.get(0));
			fragment.refreshIfNeeded();
		}
		// Runs on every path, including failure or an empty result.
		fragment.dismissProgress();
	}
}

/*
 * Handles a coupon-list response for the cart data manager. A non-empty list is applied with the
 * flag "true", and the listener hears the result only when pendingCount equals activityCount.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

/**
 * Unlike CouponCountCallback, this never advances pendingCount itself; completion depends on the
 * count applyCoupon leaves behind.
 */
class CouponSyncCallback implements ResultCallback {
    final ShoppingCartDataManager loader;
    final CouponListCallback listener;

    CouponSyncCallback(ShoppingCartDataManager shoppingCartDataManager, CouponListCallback listener) {
        this.loader = shoppingCartDataManager;
        this.listener = listener;
    }

    public void onCouponsLoaded(List<OrderInCouponVo> orderInCouponVoList) {
        // A null or empty list skips applyCoupon but still reaches the completion check, which
        // then reports success with that same list.
        if (orderInCouponVoList != null && orderInCouponVoList.size() > 0) {
            loader.applyCoupon(orderInCouponVoList, "true");
        }
        if (loader.pendingCount == loader.activityCount) {
            listener.onResult(true, orderInCouponVoList, "");
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // On failure the listener receives the error text only if the counts already match;
        // otherwise the failure passes without notice.
        if (loader.pendingCount == loader.activityCount) {
            listener.onResult(false, null, s);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        this.onCouponsLoaded((List<OrderInCouponVo>) obj);
    }
}

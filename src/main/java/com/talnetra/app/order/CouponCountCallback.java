/*
 * Completion counter for the per-activity discount requests that
 * ShoppingCartDataManager.queryActivities sends; each request gets its own instance, but all of
 * them share the manager's counters. Every answer raises pendingCount, and only the answer that
 * makes it equal activityCount calls the listener, passing that answer's own list or message.
 * Example: with three activities the first two answers report nothing and the third decides
 * success or failure.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

/**
 * Counts finished coupon requests on the shared manager and reports once the count reaches
 * activityCount.
 */
class CouponCountCallback implements ResultCallback {
    /**
     * Holds pendingCount and activityCount, which all callbacks of one query share.
     */
    final ShoppingCartDataManager loader;
    final CouponListCallback listener;

    CouponCountCallback(ShoppingCartDataManager shoppingCartDataManager, CouponListCallback listener) {
        this.loader = shoppingCartDataManager;
        this.listener = listener;
    }

    /**
     * An empty or null list advances pendingCount too, so the final result fires once every
     * request has answered.
     */
    public void onCouponsLoaded(List<OrderInCouponVo> orderInCouponVoList) {
        loader.pendingCount++;

        if (loader.pendingCount == loader.activityCount) {
            listener.onResult(true, orderInCouponVoList, "");
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // Failures count toward completion too; only the last arrival reports, and it reports
        // failure even if earlier requests succeeded.
        loader.pendingCount++;

        if (loader.pendingCount == loader.activityCount) {
            listener.onResult(false, null, s);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to a list of OrderInCouponVo without a check.
        this.onCouponsLoaded((List<OrderInCouponVo>) obj);
    }
}

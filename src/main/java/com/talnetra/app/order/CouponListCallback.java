/*
 * Declares the coupon-list listener and ForOrder, which turns a ResultCallback response into a
 * call on the listener it was given.
 */
package com.talnetra.app.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

/** Callback for a coupon list result */
public interface CouponListCallback {
    void onResult(boolean success, List<OrderInCouponVo> list, String message);

    final class ForOrder implements ResultCallback {
        final OrderCouponCallback couponListener;

        ForOrder(OrderCouponCallback callback) {
            couponListener = callback;
        }

        /**
         * A non-empty list is passed on; a null or empty list still reports success, but with a
         * null list and a fixed message, so listeners must check the list and not just the flag.
         */
        public void onCouponsLoaded(List<OrderInCouponVo> VouchersVo) {
            if (VouchersVo != null && VouchersVo.size() > 0) {
                couponListener.onResult(true, VouchersVo, "");
            } else {
                couponListener.onResult(true, null, "网络欠佳");
            }
        }

        @Override
        public void onFailure(int statusCode, String error) {
            // Failure passes a null list and the server error; the status code is dropped.
            couponListener.onResult(false, null, error);
        }

        @Override
        public void onSuccess(Object data) {
            onCouponsLoaded((List<OrderInCouponVo>) data);
        }
    }
}

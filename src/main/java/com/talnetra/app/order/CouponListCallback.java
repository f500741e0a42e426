package com.talnetra.app.order;

import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

/** Callback for a coupon list result */
public interface CouponListCallback {
    /**
     * Delivers the coupon list on success, with a message for the failure case.
     */
    void onResult(boolean success, List<OrderInCouponVo> list, String message);
}

/*
 * Receives a success flag, the coupon list for an order and a message.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

public interface OrderCouponCallback {
    void onResult(boolean isOk, List<OrderInCouponVo> couponList, String msg);
}

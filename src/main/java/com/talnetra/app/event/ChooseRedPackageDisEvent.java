/*
 * Event carrying the coupon filter chosen for an order.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;

public class ChooseRedPackageDisEvent {
    public OrderCouponUserFilter couponProdUserVo;

    public ChooseRedPackageDisEvent(OrderCouponUserFilter couponProdUserVo) {
        this.couponProdUserVo = couponProdUserVo;
    }
}

/*
 * Orders coupons by the natural ordering of their status field, for the sort in
 * CouponLoadCallback.
 */
package com.talnetra.app.activity;

import com.talnetra.app.vo.activitynew.CouponUserNewFilter;

import java.util.Comparator;

class CouponStatusComparator implements Comparator {
    final CouponLoadCallback owner;

    CouponStatusComparator(CouponLoadCallback couponloadcallback) {
        super();
        
        owner = couponloadcallback;
    }

    public int compareStatus(CouponUserNewFilter couponusernewfilter1,
                             CouponUserNewFilter couponusernewfilter2) {
        // The sign of the result follows status.compareTo; a null status on the first coupon
        // throws NullPointerException.
        return couponusernewfilter1.status.compareTo(couponusernewfilter2.status);
    }

    @Override
    public int compare(Object obj1, Object obj) {
        return compareStatus((CouponUserNewFilter) obj1,
                (CouponUserNewFilter) obj);
    }
}

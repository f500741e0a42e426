/*
 * Loads pages of vouchers into ReceiveFanCouponActivity. The refresh is stopped first, then the
 * first element of the reply decides the result. A non-empty voucher list replaces the adapter
 * data on page 1 and is appended on later pages. An empty list clears the list and shows the empty
 * layout on page 1, or shows the end-of-list hint on later pages.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.activitynew.ReceiveFanCouponNewVo;

import java.util.List;

/**
 * 加载優惠券列表后的回调
 */
class ReceiveFanCouponCallback implements ResultCallback {
    final ReceiveFanCouponActivity activity;

    ReceiveFanCouponCallback(ReceiveFanCouponActivity activity) {
        this.activity = activity;
    }

    public void showCoupons(List<ReceiveFanCouponNewVo> couponVos) {
        activity.stopRefresh();
        // A null or empty reply does nothing beyond stopping the refresh.
        if (couponVos != null && couponVos.size() > 0) {
            if (couponVos.get(0).vouchersList!=null&&couponVos.get(0).vouchersList.size()>0) {
                if (activity.pageIndex == 1) {
                    // title comes from the first element's end_time; it is used for the header and
                    // read by ReceiveFanCouponAdapter for each voucher row.
                    activity.title = couponVos.get(0).end_time;
                    // canLoadMore is cleared here, so the header is bound only on the first page-1
                    // load that finds it true; later page-1 loads keep the earlier header.
                    if (activity.canLoadMore) {
                        activity.canLoadMore = false;
                        activity.couponHeader.bind(couponVos.get(0).img, activity.title);
                    }
                    activity.adapter.setData(couponVos.get(0).vouchersList);
                } else {
                    activity.adapter.addDatas(couponVos.get(0).vouchersList);
                }
            } else {
                if (activity.pageIndex == 1) {
                    activity.adapter.removeAll();
                    activity.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
                } else {
                    if (activity.listView != null) {
                        activity.listView.setPullEndShowHint(true);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        showCoupons((List<ReceiveFanCouponNewVo>) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.stopRefresh();
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }
}

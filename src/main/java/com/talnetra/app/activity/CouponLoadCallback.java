/*
 * Applies one page of user coupons to the activity. Results are sorted by status; page 1 replaces
 * the list and later pages append to it. An empty result shows the empty hint on page 1, or marks
 * the end of paging on later pages. Failures stop loading and go to the error reporter.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.activitynew.CouponUserNewFilter;

import java.util.Collections;
import java.util.List;

class CouponLoadCallback implements ResultCallback {
    final MySelfRedPackageActivity activity;

    CouponLoadCallback(MySelfRedPackageActivity myselfredpackageactivity) {
        super();

        activity = myselfredpackageactivity;
    }

    public void showCoupons(List<CouponUserNewFilter> list) {
        activity.stopLoading();
        if (list != null && list.size() > 0) {
            // Sorts the received list in place before it reaches the adapter, so each page is
            // ordered by status on its own and is not merged with earlier pages.
            Collections.sort(list, new CouponStatusComparator(this));
            if (activity.page == 1)
                activity.couponAdapter.setData(list);
            else
                activity.couponAdapter.addDatas(list);

            activity.listView.setVisibility(View.VISIBLE);
            activity.showEmptyHint(false);
        } else if (activity.page == 1) {
            activity.couponAdapter.removeAll();
            activity.listView.setVisibility(View.GONE);
            activity.showEmptyHint(true);
        } else
            activity.listView.setPullEndShowHint(true);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.stopLoading();
        ErrorMessages.reportError(activity, code, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object v) {
        showCoupons((List<CouponUserNewFilter>) v);
    }
}

/*
 * Handles a page of recommended products for IndexSubActivity. Items on page 1 add the like header
 * and replace the scroll listener's data, while items on later pages are appended. Pull-to-load
 * stays on only while pages return items. Failures end the refresh and report the error.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.RecommendProductInfo;

class RecommendProductLoadCallback implements ResultCallback {
    final IndexSubActivity activity;

    RecommendProductLoadCallback(final IndexSubActivity activity) {
        this.activity = activity;
    }

    public void onProductsLoaded(RecommendProductInfo products) {
        activity.stopListRefresh();
        // Null info, a null list and an empty list are all treated as no results.
        if (products != null && products.list != null && products.list.size() > 0) {
            if (activity.pageNo == 1) {
                activity.listAdapter.addLikeHeader();
                activity.scrollListener.setData(products.list);
            } else {
                activity.scrollListener.addDatas(products.list);
            }
            activity.listView.setPullLoadEnable(true);
        } else {
            // An empty first page clears the recommended items, while an empty later page shows
            // the end hint instead.
            if (activity.pageNo == 1) {
                activity.scrollListener.removeAll();
            } else {
                if (activity.listView != null) {
                    activity.listView.setPullEndShowHint(true);
                }
            }
            activity.listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        activity.stopListRefresh();
        ErrorMessages.reportError(activity, code, message);
    }

    @Override
    public void onSuccess(Object object) {
        onProductsLoaded((RecommendProductInfo) object);
    }
}

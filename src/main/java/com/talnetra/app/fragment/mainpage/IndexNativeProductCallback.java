/*
 * Handles one page of recommended products for IndexNativeFragment. Page 1 replaces the recommend
 * list and adds the like header, later pages append to it, and an empty result ends paging.
 */
package com.talnetra.app.fragment.mainpage;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.RecommendProductInfo;

class IndexNativeProductCallback implements ResultCallback {
    final IndexNativeFragment fragment;

    IndexNativeProductCallback(IndexNativeFragment indexNativeFragment) {
        this.fragment = indexNativeFragment;
    }

    public void handleProductResult(RecommendProductInfo object) {
        this.fragment.finishRefresh();
        // A null result, a null list and an empty list all count as no data. Page 1 clears the
        // list, a later page shows the end hint, and in both cases pull-to-load is turned off.
        if (object == null || object.list == null || object.list.size() <= 0) {
            if (this.fragment.pageIndex == 1) {
                this.fragment.recommendAdapter.removeAll();
            } else if (this.fragment.listView != null) {
                this.fragment.listView.setPullEndShowHint(true);
            }
            // listView can be null here too, as checked above.
            if (this.fragment.listView != null) {
                this.fragment.listView.setPullLoadEnable(false);
            }
            return;
        }
        if (this.fragment.pageIndex == 1) {
            // Page 1 puts the like module's title under the modules before its products.
            this.fragment.headerView.addLikeHeader();
            this.fragment.recommendAdapter.setData(object.list);
        } else {
            this.fragment.recommendAdapter.addDatas(object.list);
        }
        // Pull-to-load is turned back on after every non-empty page.
        this.fragment.listView.setPullLoadEnable(true);
    }

    @Override
    public void onFailure(int n, String msg) {
        this.fragment.finishRefresh();
        // A failure leaves the list and pageIndex as they were.
        ErrorMessages.reportError(this.fragment.getActivity(), n, msg);
    }

    @Override
    public void onSuccess(Object object) {
        this.handleProductResult((RecommendProductInfo)object);
    }
}

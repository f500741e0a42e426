/*
 * Receives a page of collocation banners for CollocationTypeFragment and merges it into the
 * fragment's adapter, using the fragment's page counter to choose between replacing and appending.
 * Each response also ends the fragment's refresh indicator and decides whether the list or the
 * empty view is visible.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

class CollocationBannerCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final CollocationTypeFragment fragment;

    CollocationBannerCallback(CollocationTypeFragment fragment) {
        this.fragment = fragment;
    }

    public void showBanners(MBFunTempBannerVo[] datas) {
        // Each response, including an empty one, switches from the empty view back to the list,
        // but only when emptyView exists.
        if (this.fragment.emptyView != null) {
            this.fragment.listView.setVisibility(View.VISIBLE);
            this.fragment.emptyView.setVisibility(View.GONE);
        }
        this.fragment.stopRefresh();
        // An empty result on page 0 clears the rows; on any later page it only shows the
        // end-of-list hint. For example, page 2 returning zero banners keeps pages 0 and 1 on
        // screen.
        if (datas == null || datas.length <= 0) {
            if (this.fragment.page == 0) {
                this.fragment.adapter.removeAll();
            } else if (this.fragment.listView != null) {
                this.fragment.listView.setPullEndShowHint(true);
            }
        } else if (this.fragment.page == 0) {
            this.fragment.adapter.setData(UUtil.toList(datas));
        } else {
            this.fragment.adapter.addDatas(UUtil.toList(datas));
        }
    }

    public void onSuccess(MBFunTempBannerVo[] response) {
        showBanners(response);
    }

    /**
     * With no rows loaded the no-data view is shown and the method returns early, skipping
     * stopRefresh and the error report; with rows already present those rows stay, the refresh
     * stops and the error is reported.
     */
    public void onFailure(int statusCode, String errorResponse) {
        if (this.fragment.adapter.getData() == null || this.fragment.adapter.getData().size() <= 0) {
            this.fragment.showNoData();
            return;
        }
        this.fragment.stopRefresh();
        ErrorMessages.reportError(this.fragment.getActivity(), statusCode, errorResponse);
    }
}

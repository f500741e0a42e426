/*
 * Handles a banner-list response for CollocationModelFragment. Page 0 replaces the adapter's rows
 * and later pages append to them. An empty or failed first page clears the list and shows the
 * empty or no-data state.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class BannerCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final CollocationModelFragment owner;

    BannerCallback(CollocationModelFragment f) {
        owner = f;
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] sender) {
        onBannersLoaded(sender);
    }

    public void onBannersLoaded(MBFunTempBannerVo datas[]) {
        owner.stopRefresh();
        // Null and zero-length arrays are treated alike, as no banners.
        if (datas != null && datas.length > 0) {
            owner.listView.setVisibility(View.VISIBLE);

            final List<MBFunTempBannerVo> moreBanners = UUtil.toList(datas);

            // Page 0 is the first page here, so a fresh load drops any rows from an earlier query.
            if (owner.page == 0) {
                owner.adapter.setData(moreBanners);
            } else {
                owner.adapter.addDatas(moreBanners);
            }
        } else {
            if (owner.page == 0) {
                owner.adapter.removeAll();
                owner.showEmptyState();
            } else {
                // On a later page with nothing new, the rows already loaded stay and the list only
                // shows its end-of-list hint.
                if (owner.listView != null)
                    owner.listView.setPullEndShowHint(true);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(owner.getActivity(), errorCode, msg);
        if (owner.page == 0) {
            owner.adapter.removeAll();
            owner.showNoData();
        } else {
            // A failed later page keeps the rows already loaded and only ends the refresh; the
            // error has already been reported above.
            owner.stopRefresh();
        }
    }
}

/*
 * Applies one page of banner results to AssociateCollocationListFragment, with page 0 as the first
 * page. Data replaces the adapter's contents on page 0 and is appended on later pages. An empty
 * first page clears the list, and an empty later page shows the list's end-of-pull hint.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class AssociateCollocationListCallback implements ResultCallback<MBFunTempBannerVo[]> {

    final AssociateCollocationListFragment fragment;

    AssociateCollocationListCallback(AssociateCollocationListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleBannerResult(MBFunTempBannerVo[] bannners) {

        // Refreshing stops before any branch, so the indicator is off even when nothing changes.
        this.fragment.stopRefreshing();
        if (bannners != null && bannners.length > 0) {

            List<MBFunTempBannerVo> banners = UUtil.toList(bannners);
            if (this.fragment.page == 0) {
                this.fragment.adapter.setData(banners);
            } else {
                this.fragment.adapter.addDatas(banners);
            }
        } else {
            if (this.fragment.page == 0) {

                this.fragment.adapter.removeAll();
            } else {

                if (this.fragment.listView != null) {
                    this.fragment.listView.setPullEndShowHint(true);
                }
            }
        }
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] t) {
        handleBannerResult(t);
    }

    @Override
    public void onFailure(int code, String message) {
        this.fragment.stopRefreshing();
        // Page 0 is never decremented; e.g. a failed page 3 leaves page at 2, and a failed page 0
        // stays 0.
        if (this.fragment.page > 0) {
            this.fragment.page--;
        }
        ErrorMessages.reportError(this.fragment.getActivity(), code, message);
    }
}

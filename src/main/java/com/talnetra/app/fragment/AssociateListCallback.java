/*
 * Fills the associated-collocation list from a loaded banner array. Page 0 replaces the adapter's
 * data and later pages append to it. A null or empty result clears the list on page 0, or shows
 * the end-of-list hint on later pages. Loading is finished first on both success and failure.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class AssociateListCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final AssociateCollocationFragment fragment;

    AssociateListCallback(AssociateCollocationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载List
     */
    public void onListLoaded(MBFunTempBannerVo[] mbList) {
        fragment.finishLoading();

        if (mbList != null && mbList.length > 0) {
            List<MBFunTempBannerVo> data = UUtil.toList(mbList);

            if (fragment.page == 0)
                fragment.adapter.setData(data);
            else
                fragment.adapter.addDatas(data);
        } else {
            // An empty later page means there is nothing more to append. Only the hint changes
            // here, and listView may be null.
            if (fragment.page == 0)
                fragment.adapter.removeAll();
            else if (fragment.listView != null)
                fragment.listView.setPullEndShowHint(true);
        }
    }

    @Override
    public void onFailure(int failCode, String msg) {
        fragment.finishLoading();
        ErrorMessages.reportError(fragment.activity, failCode, msg);
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] data) {
        onListLoaded(data);
    }
}

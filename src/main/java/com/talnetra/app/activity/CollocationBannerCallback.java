/*
 * Receives banner pages for CollocationRelevantTagsActivity and feeds the same list to both its
 * list and grid adapters, using the activity's page field to choose between replacing, appending,
 * clearing and showing the end-of-data hint. The refresh is finished on every outcome, success or
 * failure.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class CollocationBannerCallback implements ResultCallback<MBFunTempBannerVo[]> {

    final CollocationRelevantTagsActivity activity;

    CollocationBannerCallback(CollocationRelevantTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] tags) {
        showBanners(tags);
    }

    @Override
    public void onFailure(int error, String msg) {
        activity.finishRefresh();
        ErrorMessages.reportError(activity, error, msg);
    }

    public void showBanners(MBFunTempBannerVo[] banners) {
        activity.finishRefresh();
        if (banners != null && banners.length > 0) {
            List<MBFunTempBannerVo> list = UUtil.toList(banners);
            // Page 0 replaces both adapters' data and later pages append, so page must already
            // hold the requested page when the result arrives.
            if (activity.page == 0) {
                activity.listAdapter.setData(list);
                activity.gridAdapter.setData(list);
            } else {
                activity.listAdapter.addDatas(list);
                activity.gridAdapter.addDatas(list);
            }

        } else {

            // Null or empty result: page 0 clears both adapters, while a later page, say page 2
            // returning nothing, only turns on the end hint for whichever views exist.
            if (activity.page == 0) {
                activity.listAdapter.removeAll();
                activity.gridAdapter.removeAll();
            } else {
                if (activity.gridView != null)
                    activity.gridView.setPullEndShowHint(true);
                if (activity.listView != null)
                    activity.listView.setPullEndShowHint(true);
            }
        }

    }
}

/*
 * Applies one page of collocation banners to TopicDetailsActivity. The page number is read from
 * the activity's bannerPageIndex when the reply arrives, not when the request is sent. Results go
 * to bannerAdapter, where page 0 replaces the data and later pages append. Failures and empty
 * pages also end the loading view and both pull indicators.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

/**
 * Banner page callback that replaces the list on page 0 and appends on later pages.
 */
class TopicBannerLoadCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final TopicDetailsActivity activity;

    TopicBannerLoadCallback(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] result) {
        showBanners(result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // Failure hides the loading view and the banner loading indicator.
        activity.loadingView.setVisibility(View.GONE);
        activity.hideBannerLoading();
        // The error is reported after the indicators are stopped, so a failed page leaves the list
        // as it was.
        ErrorMessages.reportError(activity, statusCode, error);
    }

    /**
     * 显示banner列表
     *
     */
    public void showBanners(MBFunTempBannerVo[] bannerlist) {
        // Both loading indicators are hidden before the result is examined, whether or not it is
        // empty.
        activity.loadingView.setVisibility(View.GONE);
        activity.hideBannerLoading();
        // An empty or null page clears the list on page 0; on later pages it shows the end-of-list
        // hint.
        if (bannerlist != null && bannerlist.length > 0) {
            // The array becomes a List because the adapter's setData and addDatas take lists.
            List<MBFunTempBannerVo> listBanner = UUtil.toList(bannerlist);
            if (activity.bannerPageIndex == 0) {
                activity.bannerAdapter.setData(listBanner);
            } else {
                activity.bannerAdapter.addDatas(listBanner);
            }
        } else {
            if (activity.bannerPageIndex == 0) {
                // An empty first page empties the grid, so results from an earlier load do not
                // stay on screen.
                activity.bannerAdapter.removeAll();
            } else if (activity.bannerListView != null) {
                activity.bannerListView.setPullEndShowHint(true);
            }
        }
    }
}

/*
 * Applies a banner-page result to TopicDetailsActivity's banner adapter, hiding the loading view
 * and the banner spinner on both success and failure. A bannerPageIndex of 0 means a first load,
 * so data replaces or clears the adapter. Later pages append, or show the list's end hint when
 * empty. Failure leaves the adapter untouched and reports through ErrorMessages.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

/**
 * Banner refresh callback; its handling is the same as TopicBannerLoadCallback.
 */
class BannerRefreshCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final TopicDetailsActivity activity;

    BannerRefreshCallback(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] result) {
        showBanners(result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // Failure hides the main loading view and the banner loading indicator, and reports the
        // error.
        activity.loadingView.setVisibility(View.GONE);
        activity.hideBannerLoading();
        ErrorMessages.reportError(activity, statusCode, error);
    }

    /**
     * 显示banner列表
     *
     */
    public void showBanners(MBFunTempBannerVo[] bannerlist) {
        activity.loadingView.setVisibility(View.GONE);
        activity.hideBannerLoading();
        if (bannerlist != null && bannerlist.length > 0) {
            // The array is converted to a List because the adapter's setData and addDatas take
            // lists.
            List<MBFunTempBannerVo> listBanner = UUtil.toList(bannerlist);
            if (activity.bannerPageIndex == 0) {
                activity.bannerAdapter.setData(listBanner);
            } else {
                activity.bannerAdapter.addDatas(listBanner);
            }
        } else {
            // On the first page, an empty or null result clears stale banners. On later pages the
            // existing items stay and only the end hint is shown.
            if (activity.bannerPageIndex == 0) {
                activity.bannerAdapter.removeAll();
            } else if (activity.bannerListView != null) {
                activity.bannerListView.setPullEndShowHint(true);
            }
        }
    }
}

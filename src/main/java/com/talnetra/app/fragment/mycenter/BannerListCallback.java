/*
 * Handles the result of a banner list request for UserLikedCollocationsFragment by writing the
 * loaded banners into the fragment's adapter. Page 0 replaces the adapter data and later pages
 * append to it. An empty first page clears the list, hides emptyLayout and shows the empty hint
 * for the stored user. An empty later page turns on the list's end-of-list hint.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;

import java.util.List;

class BannerListCallback implements ResultCallback<MBFunTempBannerVo[]> {

    final UserLikedCollocationsFragment fragment;

    BannerListCallback(UserLikedCollocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] result) {
        onBannersLoaded(result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // UI work is skipped once the fragment has no activity, and the retry hint appears only
        // when nothing has been loaded yet.
        if (fragment.getActivity() != null) {
            fragment.stopLoading();
            if (fragment.adapter.getCount() == 0) {
                fragment.showRetryHint();
            }
        }
    }

    public void onBannersLoaded(MBFunTempBannerVo[] banners) {
        fragment.stopLoading();
        if (banners != null && banners.length > 0) {

            List list = UUtil.toList(banners);
            if (fragment.page == 0) {
                fragment.adapter.setData(list);
            } else {
                fragment.adapter.addDatas(list);
            }
        } else if (fragment.page == 0) {
            fragment.adapter.removeAll();
            UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.showEmptyHint(vo);
        } else if (fragment.listView != null) {
            fragment.listView.setPullEndShowHint(true);
        }
    }

}

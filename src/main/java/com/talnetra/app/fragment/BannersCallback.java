/*
 * Delivers a banner page result into CollocationDetailsFragment's adapter and views. Success and
 * failure both stop the fragment's spinners first. On success the fragment's pageIndex, read when
 * the result arrives, decides between replacing and appending.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class BannersCallback implements ResultCallback<MBFunTempBannerVo[]>{
    final CollocationDetailsFragment fragment;

    BannersCallback(CollocationDetailsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onFailure(int code, String error) {
        this.fragment.finishLoading();
        ErrorMessages.reportError(fragment.rootView, code, error);
    }

    /**
     * A non-empty array replaces the list on page 0 and is appended on later pages, then the list
     * is shown in place of the empty view. A null or empty array clears the adapter on page 0, or
     * on later pages turns on the list's end-of-data hint.
     */
    public void applyBanners(MBFunTempBannerVo[] mbFunTempBannerVos){
        this.fragment.finishLoading();
        if (mbFunTempBannerVos != null && mbFunTempBannerVos.length > 0) {
            List<MBFunTempBannerVo> bannerVos = UUtil.toList(mbFunTempBannerVos);
            if (this.fragment.pageIndex == 0) {
                fragment.adapter.setData(bannerVos);
            } else {

                fragment.adapter.addDatas(bannerVos);
            }
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
        }else {
            if (this.fragment.pageIndex == 0) {
                fragment.adapter.removeAll();
            }else {
                if (this.fragment.listView != null) {
                    this.fragment.listView.setPullEndShowHint(true);
                }
            }
        }
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] object) {
        applyBanners((MBFunTempBannerVo[])object);
    }
}

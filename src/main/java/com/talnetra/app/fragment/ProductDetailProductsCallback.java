/*
 * Applies a page of MBFunTempBannerVo entries to the fragment's question list, using commentPage
 * to choose between replacing and appending. commentLoadDone records that the first page is in,
 * and the tab listener reads it.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class ProductDetailProductsCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final FragmentProductDetailBottom fragment;

    ProductDetailProductsCallback(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(MBFunTempBannerVo[] response) {
        MBFunTempBannerVo[] banners = response;
        // resetActiveList runs before any branch, so every success path calls it.
        this.fragment.resetActiveList();
        if (banners == null || banners.length <= 0) {
            // An empty first page shows the collocation empty view and turns off both pull
            // directions without clearing questionAdapter; an empty later page only shows the end
            // hint.
            if (this.fragment.commentPage == 0) {
                this.fragment.commentLoadDone = true;
                this.fragment.collocationEmptyView.setVisibility(View.VISIBLE);
                this.fragment.questionListView.setPullRefreshEnable(false);
                this.fragment.questionListView.setPullLoadEnable(false);
                return;
            }
            this.fragment.questionListView.setPullEndShowHint(true);
            return;
        }
        List<MBFunTempBannerVo> entries = UUtil.toList(banners);
        if (this.fragment.commentPage == 0) {
            this.fragment.questionAdapter.setData(entries);
            // commentLoadDone is set only when commentPage is 0, so later pages do not change it.
            this.fragment.commentLoadDone = true;
            return;
        }
        this.fragment.questionAdapter.addDatas(entries);
    }

    /**
     * A failure clears all question rows, shows the notice view, turns off both pull directions
     * and reports the error, whatever was loaded before.
     */
    public void onFailure(int statusCode, String errorResponse) {
        this.fragment.resetActiveList();
        this.fragment.questionAdapter.removeAll();
        this.fragment.noticeView.setVisibility(View.VISIBLE);
        this.fragment.questionListView.setPullRefreshEnable(false);
        this.fragment.questionListView.setPullLoadEnable(false);
        ErrorMessages.reportError(this.fragment.activity, statusCode, errorResponse);
    }
}

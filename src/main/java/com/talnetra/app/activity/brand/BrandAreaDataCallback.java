/*
 * Receives the paged banner response for BrandAreaActivity and updates its list, its empty and
 * loading layouts, and its adapter. The activity's pageIndex decides whether a non-empty result
 * replaces the adapter data or is appended after it. The success path and the failure path both
 * stop the activity's loading state first.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class BrandAreaDataCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final BrandAreaActivity activity;

    BrandAreaDataCallback(BrandAreaActivity activity) {
        this.activity = activity;
    }

    public void handleBanners(MBFunTempBannerVo[] result) {
        activity.stopLoading();

        if (result!=null&&result.length>0) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            List<MBFunTempBannerVo> data = UUtil.toList(result);
            // Page 0 is a fresh load, so its rows replace the adapter data; on pageIndex 2, for
            // example, the rows are appended after those already shown.
            if(activity.pageIndex==0){
                activity.adapter.setData(data);
            }else{
                activity.adapter.addDatas(data);
            }
        } else {
            // An empty first page clears the adapter and shows the empty layout. An empty later
            // page keeps what already loaded and only turns on the list's end hint.
            if(activity.pageIndex==0){
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
                activity.adapter.removeAll();
            }else{
                if(activity.listView!=null){
                    activity.listView.setPullEndShowHint(true);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // On failure loading stops and a failed later page is stepped back; the views keep their
        // current state and the user gets no message.
        activity.stopLoading();
        if (activity.pageIndex > 0) {
            activity.pageIndex--;
        }
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] result) {
        handleBanners(result);
    }
}

/*
 * Feeds a brand product list into ActivitysBrandDetailFragment's adapter, replacing its rows on
 * page 1 and appending them on later pages; each outcome, including failure, ends with
 * finishLoading.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.BrandProducInfoVo;

import java.util.List;

class BrandDetailCallback implements ResultCallback {
    final ActivitysBrandDetailFragment fragment;

    BrandDetailCallback(ActivitysBrandDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(Object sender) {
        onBrandsLoaded((List<BrandProducInfoVo>) sender);
    }

    public void onBrandsLoaded(List<BrandProducInfoVo> bList) {
        // A null list leaves the adapter untouched but still ends the loading state.
        if (bList == null) {
            fragment.finishLoading();
        } else {
            if (fragment.page == 1) {
                fragment.adapter.setData(bList);
            } else {
                fragment.adapter.addDatas(bList);
            }
            fragment.finishLoading();
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        fragment.finishLoading();
    }
}

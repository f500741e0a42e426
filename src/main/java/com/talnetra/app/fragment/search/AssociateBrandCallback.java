/*
 * Receives the brand suggestion array from the network call and, when it holds at least one entry,
 * replaces the fragment adapter's rows with it.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class AssociateBrandCallback implements OnJsonResultListener<MBFunTempBannerVo[]>{
    final AssociateBrandFragment fragment;

    AssociateBrandCallback(AssociateBrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] object) {
        onBrandsLoaded(object);
    }
    @Override
    public void onFailure(int errorNo, String strMsg) {

    }
    public void onBrandsLoaded(MBFunTempBannerVo[] object) {
        // A null or empty array leaves the current list untouched instead of clearing it.
        if(object != null && object.length > 0 ){
            List list = UUtil.toList(object);
            fragment.adapter.setData(list);
        }
    }
}

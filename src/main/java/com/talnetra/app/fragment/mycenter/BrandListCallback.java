/*
 * Handles the result of a brand list request for FragmentCollectionBrand. Loaded brands hide the
 * hint view, show the list, and either replace the adapter data on page 0 or append to it. An
 * empty first page clears and hides the list and shows the empty hint for the given user. An empty
 * later page turns on the end-of-list hint. Failures stop loading, show a retry hint if the
 * adapter is empty, and report the error through ErrorMessages.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.brand.BrandVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class BrandListCallback implements ResultCallback<BrandVo[]> {

    final FragmentCollectionBrand fragment;
    /**
     * User whose brands are listed; it is passed on to showEmptyHint.
     */
    final UserVo userVo;

    BrandListCallback(FragmentCollectionBrand fragment, UserVo userVo) {
        this.fragment = fragment;
        this.userVo = userVo;
    }

    @Override
    public void onSuccess(BrandVo[] result) {
        onBrandsLoaded(result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (fragment.getActivity() != null) {
            fragment.stopLoading();
            if (fragment.adapter.getData().size() <= 0) {
                fragment.showRetryHint();
            }
            ErrorMessages.reportError(fragment.getActivity(), errorCode, errorMessage);
        }
    }

    public void onBrandsLoaded(BrandVo[] brands) {
        fragment.stopLoading();
        if (brands != null && brands.length != 0) {
            if (fragment.hintView != null) {
                fragment.hintView.setVisibility(View.GONE);
            }

            fragment.listView.setVisibility(View.VISIBLE);

            List list = Arrays.asList(brands);
            // Arrays.asList is a fixed-size view of the array, so the brands are copied into an
            // ArrayList that the adapter can grow.
            ArrayList brandList = new ArrayList(list);
            if (fragment.page == 0) {
                fragment.adapter.setData(brandList);
            } else {
                fragment.adapter.addDatas(brandList);
            }

        } else if (fragment.page == 0) {
            fragment.adapter.removeAll();
            fragment.listView.setVisibility(View.GONE);
            fragment.showEmptyHint(userVo);
        } else if (fragment.listView != null) {
            fragment.listView.setPullEndShowHint(true);
        }
    }

}

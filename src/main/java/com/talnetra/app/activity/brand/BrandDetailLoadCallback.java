/*
 * Handles the brand detail request for BrandDetailActivity. A non-null AppBrandDetailVo is stored
 * and drives the page setup, and a null one shows the empty hint. A failure hides the collapsing
 * layout and ends by showing the guide dialog.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.brand.AppBrandDetailVo;

class BrandDetailLoadCallback implements ResultCallback {
    final BrandDetailActivity activity;

    BrandDetailLoadCallback(BrandDetailActivity activity) {
        this.activity = activity;
    }

    public void handleDetailLoaded(AppBrandDetailVo result) {
        activity.hideLoading();

        if (result != null) {
            activity.brandDetail = result;
            activity.selectDefaultCategory();

            // The popup, screening fragment, pager and header are built only after brandDetail and
            // the default category have been set.
            activity.initTabPopup();
            activity.addScreeningFragment();
            activity.setupViewPager();
            activity.bindHeader();
        } else {
            activity.showEmptyHint();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.hideLoading();
        activity.collapseLayout.setVisibility(View.GONE);
        // Error code -100 hides the footer and sets a fixed action text, with no error message.
        // Any other code is reported through ErrorMessages.
        if(-100 == errorCode){
            activity.footerView.setVisibility(View.GONE);
            activity.titleBar.setActionText("品牌", null);
        }else{
            ErrorMessages.reportError(activity, errorCode, errorMessage);
        }
        activity.showGuideDialog();
    }

    @Override
    public void onSuccess(Object result) {
        handleDetailLoaded((AppBrandDetailVo) result);
    }
}

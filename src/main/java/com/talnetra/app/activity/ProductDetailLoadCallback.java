/*
 * Fills the product detail screen from the product query. The first product returned becomes the
 * activity's productCls and is bound to the activity, both fragments and the views, after which
 * the content is shown. Failures hide the loading view and then either offer a retry or show the
 * message in the empty view.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.ProductCls;

import java.util.List;

class ProductDetailLoadCallback implements ResultCallback {
    private final ProductDetailActivity activity;

    ProductDetailLoadCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleProductsLoaded((List<ProductCls>) result);
    }

    public void handleProductsLoaded(List<ProductCls> products) {
        // products must be non-null. An empty list only hides the bottom layout, and the loading
        // and root views keep their current state.
        if (products.size() <= 0) {
            activity.bottomLayout.setVisibility(View.GONE);
        } else {
            // Assigned first because the calls below read it back from the activity.
            activity.productCls = products.get(0);
            activity.bindActivityInfo(activity.productCls.activity);
            activity.topFragment.bindProduct(activity.productCls);
            activity.topFragment.setExtraInfo(activity.getExtraInfo());
            activity.bottomFragment.bindProduct(activity.productCls);
            activity.rootView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
            /*绑定数据*/
            activity.bindProductViews();
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        LogUtils.debug("errorCode:" + errorCode + ", msg:" + message);
        activity.loadingView.setVisibility(View.GONE);
        // Only codeIgnoreTwo shows the retry view alongside the content and reports the error. Any
        // other code shows its message in the empty view and is not reported.
        if (errorCode == ErrorMessages.codeIgnoreTwo) {
            activity.retryView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.VISIBLE);
            ErrorMessages.reportError(activity, errorCode, message);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setMessage(message);
        }
    }
}

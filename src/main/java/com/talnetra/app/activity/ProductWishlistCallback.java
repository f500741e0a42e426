/*
 * Handles the reply to adding a product to the wishlist. A result of 1 shows a dialog saying the
 * item was added and is sold out, and -1 shows one saying it is already listed. Any other code
 * gets a toast. The view passed in is re-enabled on success and failure alike.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.tendcloud.tenddata.TCAgent;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.util.UUtil;

class ProductWishlistCallback implements ResultCallback {
    private final ProductDetailActivity activity;
    private final View view;

    ProductWishlistCallback(ProductDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        handleWishlistResult((Integer) result);
    }

    public void handleWishlistResult(Integer result) {
        // Logged before the result is checked, so every successful reply is counted whatever its
        // code.
        TCAgent.onEvent(activity, ProductDetailActivity.class.getSimpleName(), Analytics.addToCartAction);
        // result must be non-null, because comparing it with int literals unboxes it.
        if (result == 1) {
            activity.showWishlistDialog("加入心愿单成功!\n此商品现已售罄,我们会尽快补货!");
        } else if (result == -1) {
            activity.showWishlistDialog("此商品已加入心愿单!");
        } else {
            UUtil.showToast(activity, "");
        }
        // Re-enabled after every result, as in onFailure, so the control can be used again.
        view.setEnabled(true);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        UUtil.showToast(activity, "");
        view.setEnabled(true);
    }
}

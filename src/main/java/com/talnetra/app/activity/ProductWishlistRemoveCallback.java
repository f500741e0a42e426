/*
 * Handles the reply to removing a product from the wishlist. On success it hides loading and sets
 * the wish state to false, ignoring the returned string. On failure it hides loading and shows the
 * server message through UUtil.showToast.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

/**
 * 从心愿单移除后，回调
 */
class ProductWishlistRemoveCallback implements ResultCallback {
    final ProductDetailV4Activity activity;

    ProductWishlistRemoveCallback(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    public void onWishlistRemoved(String result) {
        activity.hideLoading();
        activity.updateWishState(false);
    }

    @Override
    public void onSuccess(Object result) {
        onWishlistRemoved((String) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.hideLoading();
        UUtil.showToast(activity, errorMessage);
    }
}

/*
 * Handles the reply to adding a product to the wishlist. On success it hides loading, sends a
 * TCAgent event with the product code and user id, marks the wish state as added and shows a
 * success toast. On failure it hides loading and shows the server message.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入心愿单后，回调
 */
class ProductWishlistAddCallback implements ResultCallback {
    final ProductDetailV4Activity activity;
    final String productCode;

    ProductWishlistAddCallback(ProductDetailV4Activity activity, String productCode) {
        this.activity = activity;
        this.productCode = productCode;
    }

    public void onWishlistAdded(String result) {
        activity.hideLoading();
        Map<String, String> thirdKVMap = new HashMap<String, String>();
        thirdKVMap.put("productCode", productCode);
        // currentUser must be set on the activity, because its user id is read here for the event
        // map.
        thirdKVMap.put("userId", activity.currentUser.getUserId());
        TCAgent.onEvent(activity, "商品加入心愿单", "成功加入心愿单", thirdKVMap);
        activity.updateWishState(true);
        CustomToast.makeText(activity, "加入心愿单成功！", CustomToast.TOAST_SUCCESS).show();
    }

    @Override
    public void onSuccess(Object result) {
        onWishlistAdded((String) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.hideLoading();
        CustomToast.makeText(activity, errorMessage, CustomToast.TOAST_FAIL).show();
    }
}

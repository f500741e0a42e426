/*
 * Handles a successful favourite removal on the V4 product detail screen, mirroring the add
 * callback. It logs the cancellation to TCAgent with product code, user id and state, and records
 * it through Analytics. It then clears the favourite flag, restores the plain collect icon and
 * shows a success toast. Failures go to the shared error reporter.
 */
package com.talnetra.app.activity;

import com.tendcloud.tenddata.TCAgent;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.view.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

class ProductDetailV4FavoriteRemoveCallback implements ResultCallback {
    private final ProductDetailV4Activity activity;

    ProductDetailV4FavoriteRemoveCallback(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleFavoriteRemoveSuccess((String) result);
    }

    /**
     * The returned string is not read, and currentUser must be non-null for the userId entry.
     */
    public void handleFavoriteRemoveSuccess(String data) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("productCode", activity.productCode);
        maps.put("userId", activity.currentUser.getUserId());
        maps.put("collection_state", "cancel the collection success!");
        TCAgent.onEvent(activity, "", "", maps);
        Analytics.recordEventWithExtra(activity.productCode, "", "");

        // "0" marks the product as not favourited, matching the "1" the add callback sets.
        activity.productDetail.isFavorite = "0";
        activity.favoriteIcon.setImageResource(R.drawable.collect_icon);
        CustomToast.makeText(activity, "", CustomToast.TOAST_SUCCESS).show();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(activity, errorCode, msg);
    }
}

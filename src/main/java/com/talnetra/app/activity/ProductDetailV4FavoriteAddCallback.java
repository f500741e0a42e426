/*
 * Handles a successful add-to-favourites on the V4 product detail screen. It logs the event to the
 * TCAgent analytics SDK with product code, state and user id, and records it through Analytics. It
 * then marks the product favourited, swaps the icon and shows a success toast. Failures go to the
 * shared error reporter.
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

class ProductDetailV4FavoriteAddCallback implements ResultCallback {
    private final ProductDetailV4Activity activity;

    ProductDetailV4FavoriteAddCallback(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleFavoriteAddSuccess((String) result);
    }

    /**
     * The returned string is not read, and currentUser must be non-null for the userId entry.
     */
    public void handleFavoriteAddSuccess(String data) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("productCode", activity.productCode);
        maps.put("collection_state", "collect success!");
        maps.put("userId", activity.currentUser.getUserId());
        TCAgent.onEvent(activity, "" , "商品收藏成功", maps);
        Analytics.recordEventWithExtra(activity.productCode, "", "");
        // isFavorite is a string flag: "1" here, while the remove callback sets "0".
        activity.productDetail.isFavorite = "1";
        activity.favoriteIcon.setImageResource(R.drawable.click_favorite_icon);
        CustomToast.makeText(activity, "", CustomToast.TOAST_SUCCESS).show();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(activity, errorCode, msg);
    }

}

/*
 * Handles a successful add-to-favourites on the product detail screen. The event is sent to
 * TCAgent under the activity's class name and recorded through Analytics. The in-memory product is
 * then marked favourited, its favourite count raised by one and the icon switched to the active
 * state. Failures go to the error reporter.
 */
package com.talnetra.app.activity;

import com.tendcloud.tenddata.TCAgent;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.Analytics;

import java.util.HashMap;
import java.util.Map;

class ProductFavoriteAddCallback implements ResultCallback {
    private final ProductDetailActivity activity;

    ProductFavoriteAddCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleFavoriteAdded((String) result);
    }

    public void handleFavoriteAdded(String confirm) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("productCode", activity.productCode);
        maps.put("collection_state", "collect success!");
        TCAgent.onEvent(activity, ProductDetailActivity.class.getSimpleName(), Analytics.collectFavoriteCountBehavior, maps);
        Analytics.recordEventWithExtra(activity.productCode, "", "");
        activity.productCls.isFavorite = true;
        // The count is held as a string, so it is parsed, incremented and stored back: "12"
        // becomes "13". A null or non-numeric value makes parseInt throw.
        int oriValue = Integer.parseInt(activity.productCls.commonCountTotal.favoritCount);
        activity.productCls.commonCountTotal.favoritCount = (oriValue + 1) + "";
        activity.favoriteIcon.setImageResource(R.drawable.collect_active_icon);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(activity, errorCode, msg);
    }
}

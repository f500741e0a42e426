/*
 * Click handler that opens the recommended-match web page, adding the parent view's subtitle as
 * the type query parameter.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.nav.IntentNavigator;

class RecommendMatchClickListener implements View.OnClickListener {
    final FlashSalesProductView parent;

    RecommendMatchClickListener(FlashSalesProductView parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        String url = AppConfig.recommendMatchUrl;
        // The separator depends on whether the base URL already has a query: with base /m and
        // subtitle S the result is /m?type=S, and with /m?a=1 it is /m?a=1&type=S.
        if (url.contains("?")) {
            url = url + "&type=" + parent.subtitle;
        } else {
            url = url + "?type=" + parent.subtitle;
        }

        IntentNavigator.openWebPage(parent.getContext(), url, "推荐搭配", "");
    }
}

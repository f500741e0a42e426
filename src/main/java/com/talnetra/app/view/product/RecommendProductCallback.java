/*
 * Receives the recommendation request result and passes its product list to
 * RecommendProductLayout.showProducts. Failures are ignored and leave the layout unchanged.
 */
package com.talnetra.app.view.product;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.RecommendProductInfo;
import com.talnetra.app.vo.RecommendProductVo;

import java.util.List;

class RecommendProductCallback implements ResultCallback {
    final RecommendProductLayout layout;

    RecommendProductCallback(RecommendProductLayout recommendProductLayout) {
        this.layout = recommendProductLayout;
    }

    public void loadRecommend(RecommendProductInfo item) {
        if (item != null) {
            List<RecommendProductVo> recommendProducts = item.list;

            layout.showProducts(recommendProducts);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onSuccess(Object result) {
        // A non-null result must be a RecommendProductInfo or the cast throws. A null result
        // passes the cast and is then skipped by loadRecommend.
        RecommendProductInfo item = (RecommendProductInfo) result;
        loadRecommend(item);
    }
}

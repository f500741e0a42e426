/*
 * Fills NewBrandPavilionActivity from the brand category response, hiding the loading view in
 * every case. A non-null array becomes the activity's brands list and the adapter's pavilions, and
 * one group is then expanded. A null result shows the empty hint, and a failure hides the list and
 * shows the load error.
 */
package com.talnetra.app.activity.brand;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.NewBrandPavilionVo;

/**
 * 品牌馆 (新)
 */
class NewBrandPavilionDataCallback implements ResultCallback<NewBrandPavilionVo[]> {
    final NewBrandPavilionActivity activity;

    NewBrandPavilionDataCallback(NewBrandPavilionActivity act) {
        activity = act;
    }

    public void handleBrands(NewBrandPavilionVo[] vo) {
        activity.loadingView.setVisibility(View.GONE);

        if (vo != null) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.brands = UUtil.toList(vo);
            activity.adapter.setPavilions(activity.brands);

            // With a cid, the first brand whose id equals it is expanded, and none is expanded if
            // no id matches. Without a cid, group 0 opens.
            if (!UUtil.isEmptyOrNull(activity.categoryId)) {
                for (int i = 0; i < activity.brands.size(); i++) {
                    if (activity.brands.get(i).id.equals(activity.categoryId)) {
                        activity.listView.expandGroup(i);
                        break;
                    }
                }
            } else {
                activity.listView.expandGroup(0);
            }
        } else {
            activity.showEmptyHint();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);

        activity.showLoadError();
    }

    @Override
    public void onSuccess(NewBrandPavilionVo[] result) {
        handleBrands(result);
    }
}

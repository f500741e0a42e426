/*
 * Stores the loaded brands on the activity and indexes each brand's info by its sort string. It
 * then shows the A-E group. Errors go to the shared error reporter.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MBFunTempBannerVo;

class BrandLoadCallback implements ResultCallback {
    final NewAllBrandActivity activity;

    BrandLoadCallback(NewAllBrandActivity newallbrandactivity) {
        super();

        activity = newallbrandactivity;
    }

    public void showBrands(MBFunTempBannerVo[] brands) {
        // A null or empty result leaves the previous brands, index and filter untouched.
        if (brands != null && brands.length > 0) {
            activity.brands = brands;
            // Every brand is added under its sortString before filtering, so the index is complete
            // when filterBrands runs.
            for (int i = 0; i < activity.brands.length; i++)
                activity.brandsByLetter.put(activity.brands[i].sortString, activity.brands[i].brandInfo);

            // start with the first letter group selected
            activity.letters = (new String[]{"A", "B", "C", "D", "E"});
            activity.filterBrands(activity.letters);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        ErrorMessages.reportError(activity, code, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object o) {
        showBrands((MBFunTempBannerVo[]) o);
    }
}

/*
 * Handles a tap on a brand suggestion. It records the brand name in the search history cache with
 * the value 4, then opens the brand detail for that brand code, scoped to the fragment's current
 * category id.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.cache.FileCache;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.MBFunTempBannerVo;

class BrandClickListener implements View.OnClickListener {
    final AssociateBrandAdapter adapter;
    final MBFunTempBannerVo banner;

    BrandClickListener(AssociateBrandAdapter adapter, MBFunTempBannerVo banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // Appending "" turns a null name into the text "null" instead of passing null on.
        FileCache.saveSearch(banner.name+"",4);
        IntentNavigator.openBrandDetailWithCid(adapter.context,banner.brand_code,adapter.fragment.filterVo.cid);
    }
}

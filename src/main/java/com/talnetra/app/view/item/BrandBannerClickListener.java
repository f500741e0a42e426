/*
 * Click handler that opens the brand detail screen for whatever banner the owning view holds when
 * the click happens.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

class BrandBannerClickListener implements View.OnClickListener {

    final BrandBannerView bannerView;

    BrandBannerClickListener(BrandBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View view) {
        // Clicks before deliver has set a banner are ignored.
        if(bannerView.banner != null)
            IntentNavigator.openBrandDetailWithCid(bannerView.getContext(), bannerView.banner.brand_code, bannerView.banner.cid);
    }
}

/*
 * Click handler for the brand area of a ProductBrandInfoViewV4 that opens the brand detail screen
 * for the brandId of the detail currently bound to that view.
 */
package com.talnetra.app.view.product;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * 品牌点击事件监听者
 */
class BrandV4ClickListener implements View.OnClickListener {
    final ProductBrandInfoViewV4 brandInfoViewV4;

    BrandV4ClickListener(ProductBrandInfoViewV4 brandInfoViewV4) {
        this.brandInfoViewV4 = brandInfoViewV4;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored until the view holds a detail that has class info.
        if (brandInfoViewV4.productDetail == null || brandInfoViewV4.productDetail.clsInfo == null) {
            return;
        }
        IntentNavigator.openBrandDetail(brandInfoViewV4.getContext(), brandInfoViewV4.productDetail.clsInfo.brandId);
    }
}

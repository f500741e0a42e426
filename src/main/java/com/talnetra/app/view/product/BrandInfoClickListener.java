/*
 * Click handler for the brand area of a ProductBrandInfoView that opens the brand detail screen
 * for the branD_ID of the product currently bound to that view.
 */
package com.talnetra.app.view.product;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * 品牌点击事件监视者
 */
class BrandInfoClickListener implements View.OnClickListener {
    final ProductBrandInfoView brandInfoView;

    BrandInfoClickListener(ProductBrandInfoView brandInfoView) {
        this.brandInfoView = brandInfoView;
    }

    @Override
    public void onClick(View v) {
        // A click that comes before product data, or with no class info, does nothing.
        if (brandInfoView.productCls == null ||
            brandInfoView.productCls.productClsInfo == null) {
            return;
        }
        IntentNavigator.openBrandDetailAlias(brandInfoView.getContext(),
            brandInfoView.productCls.productClsInfo.branD_ID);
    }
}

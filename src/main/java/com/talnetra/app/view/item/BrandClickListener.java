/*
 * Opens the brand detail screen, through IntentNavigator's alias route, for the brand code
 * captured when BrandTempItemView bound its data.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.BrandTempListVo;

class BrandClickListener implements android.view.View.OnClickListener {
    final BrandTempListVo brand;
    final BrandTempItemView owner;

    BrandClickListener(BrandTempItemView brandTempItemView, BrandTempListVo brandtemplistvo) {
        owner = brandTempItemView;
        brand = brandtemplistvo;
    }

    @Override
    public void onClick(View view) {
        // Uses the owner's stored context field, which its constructor sets, rather than the
        // clicked view's context.
        IntentNavigator.openBrandDetailAlias(owner.context, brand.brand_code);
    }
}

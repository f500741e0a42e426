/*
 * Opens the brand detail screen for a tapped logo, using the BrandItemVo that BrandAdapter.getView
 * stored as the view's tag, plus the adapter's context and source string.
 */
package com.talnetra.app.adapter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.BrandItemVo;

class BrandClickListener implements View.OnClickListener {
    final BrandAdapter adapter;
    
    BrandClickListener(final BrandAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(final View view) {
        final BrandItemVo brandItemVo = (BrandItemVo)view.getTag();
        IntentNavigator.openBrandDetailAliasWithName(this.adapter.context, brandItemVo.brand_code, this.adapter.source);
    }
}

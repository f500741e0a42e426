/*
 * Opens the brand pavilion screen for one fixed style image, passing the style's id and name along
 * with the context of the owning BrandPavilionAdapter.
 */
package com.talnetra.app.adapter;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.StyleVo;

class StyleClickListener implements View.OnClickListener {
    final StyleVo style;
    final BrandPavilionAdapter adapter;
    StyleClickListener(BrandPavilionAdapter ad, StyleVo s) {
        adapter = ad;
        style = s;
    }
    @Override
    public void onClick(View v) {
        IntentNavigator.openBrandPavilion(adapter.context, style.id, style.name);
    }
}

/*
 * Holds the banner container, brand grid and fixed-image container of one pavilion panel;
 * BrandPavilionAdapter stores it as the tag of the cached panel.
 */
package com.talnetra.app.adapter;

import android.widget.LinearLayout;

import com.talnetra.app.view.extend.list.CustomGridView;

class PavilionHolder {
    final BrandPavilionAdapter adapter;
    LinearLayout bannerContainer;
    CustomGridView brandGrid;
    LinearLayout fixedContainer;
    PavilionHolder(BrandPavilionAdapter ad) {
        adapter = ad;
    }
}

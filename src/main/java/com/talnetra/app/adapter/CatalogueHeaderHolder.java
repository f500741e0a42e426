/*
 * Holds the views of one catalogue group row; CatalogueAdapter.getGroupView finds them once and
 * reuses them through the row's tag.
 */
package com.talnetra.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CatalogueHeaderHolder {
    final CatalogueAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    ImageView arrowView;
    LinearLayout container;
    ImageView selectedView;
    CatalogueHeaderHolder(CatalogueAdapter ad) {
        adapter = ad;
    }
}

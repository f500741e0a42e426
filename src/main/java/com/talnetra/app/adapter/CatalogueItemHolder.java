/*
 * Holds the views of one catalogue child row; CatalogueAdapter.getChildView finds them once and
 * reuses them through the row's tag.
 */
package com.talnetra.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CatalogueItemHolder {
    final CatalogueAdapter adapter;
    TextView nameView;
    ImageView checkView;
    LinearLayout container;
    ImageView arrowView;
    View divider;
    CatalogueItemHolder(CatalogueAdapter ad) {
        adapter = ad;
    }
}

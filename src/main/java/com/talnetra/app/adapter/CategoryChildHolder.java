package com.talnetra.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one category child row.
 */
class CategoryChildHolder {
    final CategoryAdapter2 adapter;
    TextView nameView;
    ImageView checkView;
    RelativeLayout container;
    ImageView arrowView;
    CategoryChildHolder(CategoryAdapter2 ad) {
        adapter = ad;
    }
}

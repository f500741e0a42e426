package com.talnetra.app.adapter;

import android.widget.ImageView;

/**
 * Holds the group banner image.
 */
class CategoryGroupHolder {
    final CategoryAdapter2 adapter;
    ImageView image;
    CategoryGroupHolder(CategoryAdapter2 ad) {
        adapter = ad;
    }
}

/*
 * Holds the single image view of a group row, together with the ClassificationPavilionAdapter that
 * owns it.
 */
package com.talnetra.app.adapter;

import android.widget.ImageView;

class CategoryGroupHolder {
    final ClassificationPavilionAdapter adapter;
    ImageView image;
    CategoryGroupHolder(ClassificationPavilionAdapter ad) {
        adapter = ad;
    }
}

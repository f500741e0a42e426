/*
 * Holds the name, check, arrow and container views of a child row, together with the
 * ClassificationPavilionAdapter that owns them.
 */
package com.talnetra.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryChildHolder {
    final ClassificationPavilionAdapter adapter;
    TextView nameView;
    ImageView checkView;
    RelativeLayout container;
    ImageView arrowView;
    CategoryChildHolder(ClassificationPavilionAdapter ad) {
        adapter = ad;
    }
}

/*
 * Keeps the brand image and expand arrow of one group row, so getGroupView can skip findViewById
 * when a row is recycled.
 */
package com.talnetra.app.adapter;

import android.widget.ImageView;

class BrandGroupHolder {
    final BrandPavilionAdapter adapter;
    ImageView brandImage;
    ImageView arrowImage;
    BrandGroupHolder(BrandPavilionAdapter ad) {
        adapter = ad;
    }
}

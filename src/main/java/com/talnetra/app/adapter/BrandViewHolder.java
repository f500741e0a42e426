/*
 * Caches the logo ImageView of one inflated brand row so reuse skips findViewById.
 */
package com.talnetra.app.adapter;

import android.widget.ImageView;

class BrandViewHolder {
    ImageView image;
    final BrandAdapter adapter;
    
    BrandViewHolder(final BrandAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Holds one brand logo view for a list row, together with the owning activity.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.BrandLogoView;

class BrandViewHolder {
    BrandLogoView itemView;
    final NewAllBrandActivity activity;

    BrandViewHolder(NewAllBrandActivity newallbrandactivity) {
        super();
        activity = newallbrandactivity;
    }
}

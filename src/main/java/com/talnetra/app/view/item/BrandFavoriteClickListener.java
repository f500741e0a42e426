/*
 * Toggle for the favorite button: if the current brand is favorited it asks the owner to cancel,
 * otherwise it asks the owner to add the favorite.
 */
package com.talnetra.app.view.item;

import android.view.View;

class BrandFavoriteClickListener implements View.OnClickListener {
    final DynamicBrandView owner;

    BrandFavoriteClickListener(DynamicBrandView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.data.brandInfo.isFavorited()) {
            owner.cancelFavorite();
        } else {
            owner.requestFavorite();
        }
    }
}

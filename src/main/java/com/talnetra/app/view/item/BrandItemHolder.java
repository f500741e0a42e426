/*
 * Holds the reused BrandLogoView of one grid cell; BrandListAdapter keeps it in the cell's tag.
 */
package com.talnetra.app.view.item;

class BrandItemHolder {

    final BrandFilterView owner;

    BrandLogoView itemView;

    BrandItemHolder(BrandFilterView owner){
        this.owner = owner;
    }
}

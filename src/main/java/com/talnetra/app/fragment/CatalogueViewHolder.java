/*
 * Holder stored as a row view's tag by CatalogueItemAdapter, so a recycled row's CategoryItemView
 * can be found again.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.item.CategoryItemView;

public class CatalogueViewHolder {
    public CategoryItemView itemView;
    final ProductOneLevelTypeFragment fragment;

    protected CatalogueViewHolder(ProductOneLevelTypeFragment fragment) {
        this.fragment = fragment;
    }
}

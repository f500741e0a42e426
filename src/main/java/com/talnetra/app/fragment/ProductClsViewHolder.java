/*
 * Holds the ProductCardView that ProductClsAdapter stores as a view tag.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.item.ProductCardView;

class ProductClsViewHolder {
    ProductCardView itemView;

    ProductClsViewHolder() {
    }
}

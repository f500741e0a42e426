/*
 * Holder stored as a row view's tag so CategoryFilterAdapter can reuse the card.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.ProductCardView;

class FilterViewHolder {
    ProductCardView itemView;
}

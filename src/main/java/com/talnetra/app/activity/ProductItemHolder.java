/*
 * Holder kept in each product card's view tag, so SameProductAdapter can reach the card when
 * reusing it.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.ProductCardView;

class ProductItemHolder {

    ProductCardView itemView;
}

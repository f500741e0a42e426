/*
 * Row holder that caches the ProductCardView of one recommend list row.
 */
package com.talnetra.app.fragment.mainpage;

import com.talnetra.app.view.item.ProductCardView;

class RecommendViewHolder {
    ProductCardView itemView;

    RecommendViewHolder() {
    }
}

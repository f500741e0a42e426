package com.talnetra.app.fragment;

import com.talnetra.app.view.item.BannerItemView4;

/**
 * Caches BannerItemView4 for recycling.
 */
class ProductDetailViewHolder {
    BannerItemView4 itemView;

    ProductDetailViewHolder() {
    }
}

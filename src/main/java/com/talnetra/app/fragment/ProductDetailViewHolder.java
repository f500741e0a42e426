/*
 * Set as a view's tag by ProductDetailAdapter, which reads itemView back when a row is reused.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.item.CollocationGridItemView;

/**
 * Caches CollocationGridItemView for recycling.
 */
class ProductDetailViewHolder {
    CollocationGridItemView itemView;

    ProductDetailViewHolder() {
    }
}

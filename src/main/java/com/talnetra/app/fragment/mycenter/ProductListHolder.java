/*
 * Holds the MyProductItemView of one recycled product row, along with the fragment that owns it.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.product.MyProductItemView;

class ProductListHolder {
    public MyProductItemView view;
    final ProductListFragment fragment;

    ProductListHolder(ProductListFragment fragment) {
        this.fragment = fragment;
    }
}

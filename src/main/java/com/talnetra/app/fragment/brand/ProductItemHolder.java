/*
 * View holder kept in a card's tag so BrandProductsAdapter can reuse each ProductCardView.
 */
package com.talnetra.app.fragment.brand;

import com.talnetra.app.view.item.ProductCardView;

class ProductItemHolder {
    ProductCardView productCard;
}

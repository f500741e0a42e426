/*
 * Row cache for a coupon product, holding the ProductCardView that is kept in the row's tag.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.ProductCardView;

class CouponProductViewHolder {
    ProductCardView itemView;
}

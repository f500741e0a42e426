/*
 * Holder stored in a list row's tag so the adapter can reach the row's ProductCardView again.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.view.item.ProductCardView;

class IndexProductViewHolder {
    ProductCardView itemView;
}

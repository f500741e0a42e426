/*
 * Row holder caching the CartItemView of an ordinary cart line for reuse.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.view.item.CartItemView;

class ShopCartItemViewHolder {
	CartItemView itemView;
}

/*
 * Holds the views of one gift row so ShopCartAdapter can rebind it without repeated lookups.
 */
package com.talnetra.app.fragment.order;

import android.widget.ImageView;
import android.widget.TextView;

class ShopCartGiftViewHolder {
	TextView brandView;
	TextView nameView;
	TextView statusView;
	TextView priceView;
	ImageView imageView;
}

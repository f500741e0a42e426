/*
 * Holds the ProductCardView of one recycled singer product row.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.ProductCardView;

class FragmentCollectionSingerProductHolder {
	ProductCardView view;
}

/*
 * Row holder that SearchProductClsAdapter keeps in a view's tag for reuse.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.ProductCardView;

class ClsItemViewHolder {

	ProductCardView itemView;
}

/*
 * Row holder kept in a ProductCardView's tag so ClassifiFilterAdapter can reuse it.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.ProductCardView;

class ClassifiFilterHolder {

    ProductCardView itemView;
}

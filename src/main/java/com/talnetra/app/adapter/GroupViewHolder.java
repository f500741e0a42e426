package com.talnetra.app.adapter;

import com.talnetra.app.view.item.CatalogueThreeLevelItemView;

/**
 * Tag for a group row; view is the row itself.
 */
class GroupViewHolder {
	
	final CategoryAdapter adapter;
	CatalogueThreeLevelItemView view;
	
	GroupViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}

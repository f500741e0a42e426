/*
 * Holds the four-level child row view so CategoryAdapter can rebind it after recycling.
 */
package com.talnetra.app.adapter;

import com.talnetra.app.view.item.CatalogueFourLevelItemView;

class ChildViewHolder {
	
	final CategoryAdapter adapter;
	
	CatalogueFourLevelItemView view;
	
	ChildViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Holds the TempBannerItemView of one recycled grid cell; GridItemAdapter tags it onto that view.
 */
package com.talnetra.app.view.item.foundtemplate;

import com.talnetra.app.view.item.TempBannerItemView;

public class GridItemHolder {
	
	final FoundGridView parentView;
	
	public GridItemHolder(FoundGridView view){
		this.parentView = view;
	}

	TempBannerItemView itemView;
	
}

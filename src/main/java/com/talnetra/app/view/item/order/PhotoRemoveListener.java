/*
 * Keeps an OrderAppraiseView's data in step with its photo picker: when the picker reports a path
 * through onSelect, that path is removed from data.localImageList.
 */
package com.talnetra.app.view.item.order;

import com.talnetra.app.view.ui.ImageSelectListener;

class PhotoRemoveListener implements ImageSelectListener{

	final OrderAppraiseView owner;
	
	PhotoRemoveListener(OrderAppraiseView owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onSelect(String imgPath) {
		// owner.data is read when the callback runs, so the removal applies to the item bound by
		// the latest deliver.
		owner.data.localImageList.remove(imgPath);
	}
}

/*
 * On click, hands the owning display view and its imagePath to the item click listener, if one is
 * set.
 */
package com.talnetra.app.view.widget;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {
	final ImageDisplayView view;
	ImageDeleteClickListener(ImageDisplayView view){
		this.view=view;
	}
	@Override
	public void onClick(View v) {
		if(view.itemClickListener != null){
			view.itemClickListener.onItemClick(view,view.imagePath);
		}
	}
}

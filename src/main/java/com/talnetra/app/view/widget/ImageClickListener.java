/*
 * On click, passes the view's current imagePath to its path listener if one is set, and otherwise
 * does nothing.
 */
package com.talnetra.app.view.widget;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final ImageDisplayView view;
	ImageClickListener(ImageDisplayView view){
		this.view=view;
	}
	@Override
	public void onClick(View v) {
		if(view.pathListener != null){
			view.pathListener.onPathSelected(view.imagePath);
		}
		
	}
}

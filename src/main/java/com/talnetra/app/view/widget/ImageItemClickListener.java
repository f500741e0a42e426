/*
 * Callback that ImageDisplayView's delete button invokes with the view and its image path.
 */
package com.talnetra.app.view.widget;

import android.view.View;

public interface ImageItemClickListener {
	public void onItemClick(View view,String imagePath);
}

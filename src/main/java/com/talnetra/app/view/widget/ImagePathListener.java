/*
 * Callback that receives the image path when an ImageDisplayView's image is clicked.
 */
package com.talnetra.app.view.widget;

public interface ImagePathListener {
	public void onPathSelected(String path);
}

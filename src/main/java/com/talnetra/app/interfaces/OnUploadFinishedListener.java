/*
 * Callback fired with the image URL string once an upload finishes.
 */
package com.talnetra.app.interfaces;

public interface OnUploadFinishedListener {
	public void onUploadFinished(String imageUrl);
}

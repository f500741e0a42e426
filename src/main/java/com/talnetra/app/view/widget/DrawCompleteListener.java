package com.talnetra.app.view.widget;

/**
 * Told once, after the view has drawn for the first time and its sizes are known.
 */
public interface DrawCompleteListener {
	/**
	 * Sizes can be read here, not before.
	 */
	public void onDrawComplete();
}

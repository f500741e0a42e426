package com.talnetra.app.view.ui;

/**
 * Reports whether a collocation's products are sold out. It is only called with true.
 */
public interface OnDataLoadedListener {

	/**
	 * 
	 * @param sellout 是否售罄
	 */
	void onDataLoaded(boolean sellout);
}

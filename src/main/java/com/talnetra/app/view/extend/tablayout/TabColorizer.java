/*
 * Supplies per-tab indicator and divider colours by tab position.
 */
package com.talnetra.app.view.extend.tablayout;

public interface TabColorizer {

	int getIndicatorColor(int position);
	int getDividerColor(int position);
	
}

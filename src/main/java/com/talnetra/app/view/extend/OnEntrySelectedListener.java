package com.talnetra.app.view.extend;

/**
 * Told when the tab that is already shown is tapped again (which: its position).
 */
public interface OnEntrySelectedListener {
	/**
	 * which is the position of the tab that was tapped again.
	 */
	void onEntrySelected(int which);
}

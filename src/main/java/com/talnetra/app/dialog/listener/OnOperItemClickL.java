/*
 * Callback for an item click, receiving the adapter view, clicked view, position and row id.
 */
package com.talnetra.app.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
	public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id);
}

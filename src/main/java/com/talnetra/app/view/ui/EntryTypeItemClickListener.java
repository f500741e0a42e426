/*
 * Handles a tap on a popup row by moving the owner's selection and then forwarding the click to
 * the listener set on the popup, if any.
 */
package com.talnetra.app.view.ui;

import android.view.View;
import android.widget.AdapterView;

class EntryTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final EntryTypePopup owner;
	
	EntryTypeItemClickListener(EntryTypePopup owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the already selected row skips the redraw but still forwards the click.
		if( owner.selectedPosition != position ){
			owner.previousPosition = owner.selectedPosition;
			owner.selectedPosition = position;
			owner.adapter.notifyDataSetChanged();
		}
		if( owner.itemClickListener != null ){
			owner.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}

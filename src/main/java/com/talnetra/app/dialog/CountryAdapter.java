/*
 * Feeds the strings held in a DialogStature's data list to a wheel, one row per entry, each built
 * from the item_wheel_birth layout with its text placed in the R.id.date view.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.R;
import com.talnetra.app.view.wheel.adapter.AbstractWheelTextAdapter;

/**
 * Country adapter
 */
class CountryAdapter extends AbstractWheelTextAdapter {
	final DialogStature dialog;
	/**
	 * Constructor
	 */
	protected CountryAdapter(DialogStature dialog,Context context) {
		super(context, R.layout.item_wheel_birth, 0);
		this.dialog = dialog;
		setItemTextResource(R.id.date);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		return view;
	}

	@Override
	public int getItemsCount() {
		// Read live from the dialog's list, so the count follows any later change to that list.
		return dialog.data.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// An index past the end yields an empty label instead of an exception.
		if (index >= dialog.data.size()) {
			return "";
		}
		return dialog.data.get(index);
	}
}

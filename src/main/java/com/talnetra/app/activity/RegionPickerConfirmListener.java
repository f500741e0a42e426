/*
 * Positive-button handler for the region picker. It copies the CityPicker's selected address into
 * the activity's areaText, which the next opening splits on '-' to preselect, and then dismisses
 * the dialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class RegionPickerConfirmListener implements OnBtnClickL {
	final RegionPickerClickListener parent;
	final GeneralDialog cityPickerDialog;
	
	RegionPickerConfirmListener(RegionPickerClickListener parent, GeneralDialog cityPickerDialog) {
		this.parent = parent;
		this.cityPickerDialog = cityPickerDialog;
	}

	@Override
	public void onBtnClick() {
		parent.activity.areaText.setText(parent.activity.cityPicker.getSelectedAddress());
		cityPickerDialog.dismiss();
	}

}

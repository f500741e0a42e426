/*
 * Negative-button handler for the region picker dialog built by RegionPickerClickListener. It only
 * dismisses that dialog, so areaText keeps its previous value.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class RegionPickerCancelListener implements OnBtnClickL {
	final RegionPickerClickListener parent;
	final GeneralDialog cityPickerDialog;
	
	RegionPickerCancelListener(RegionPickerClickListener parent, GeneralDialog cityPickerDialog) {
		this.parent = parent;
		this.cityPickerDialog = cityPickerDialog;
	}

	@Override
	public void onBtnClick() {
		cityPickerDialog.dismiss();
	}

}

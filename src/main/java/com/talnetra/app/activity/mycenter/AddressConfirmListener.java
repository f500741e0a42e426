/*
 * Confirm handler for the region dialog. It sends the picker's current selection as a profile
 * update and closes the dialog, leaving the reply to AddressUpdateCallback.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.ApiClient;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.view.wheel.CityPicker;

class AddressConfirmListener implements OnBtnClickL {

    final UserSettingActivity activity;
    final CityPicker picker;
    final GeneralDialog dialog;

    AddressConfirmListener(UserSettingActivity activity, CityPicker picker, GeneralDialog confirmDialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = confirmDialog;
    }

    @Override
    public void onBtnClick() {
        // The selection is split on hyphens and only its first three parts are sent; a selection
        // with fewer than three parts throws before the request is made, so the dialog stays open.
        ApiClient.updateProfile(null, null, null, null, 
                null, null, picker.getSelectedAddress().split("-")[0], 
                picker.getSelectedAddress().split("-")[1], 
                picker.getSelectedAddress().split("-")[2], null, null, new AddressUpdateCallback(this));
        dialog.dismiss();
    }
}

/*
 * Stores the switch state on the screening fragment as insaleFlag: "1" when checked and "0" when
 * unchecked.
 */
package com.talnetra.app.fragment;

import android.widget.CompoundButton;

class ScreeningSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UScreeningFragment fragment;

    ScreeningSwitchListener(UScreeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.insaleFlag = isChecked ? "1" : "0";
    }
}

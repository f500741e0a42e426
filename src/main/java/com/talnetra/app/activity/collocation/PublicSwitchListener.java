package com.talnetra.app.activity.collocation;

import android.widget.CompoundButton;

/**
 * The public switch: its label reads "公开" or "私密" with the state.
 */
class PublicSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NewCollocationUploadTagActivity activity;

    PublicSwitchListener(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Flag and label change together here, so the label follows the last checked state.
        activity.publicFlag = isChecked;
        activity.publicLabelView.setText(isChecked ? "公开" : "私密");
    }
}

/*
 * Handles the avatar source menu: item 0 starts a camera capture and item 1 opens the image
 * gallery, each closing the menu first; any other position does nothing and leaves the menu open.
 */
package com.talnetra.app.activity.mycenter;

import android.app.AlertDialog;

import com.talnetra.app.adapter.ItemSelectListener;
import com.talnetra.app.util.UUtil;

class AvatarSourceListener implements ItemSelectListener {

    final UserSettingActivity activity;
    final AlertDialog dialog;

    AvatarSourceListener(UserSettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(final int position) {
        if (position == 0) {
            dialog.dismiss();
            // The capture file is kept on the activity because onActivityResult crops it when
            // request code 2 returns.
            activity.cameraFile = UUtil.captureImage(activity);
        } else if (position == 1) {
            dialog.dismiss();
            UUtil.pickImage(activity);
        } 
    }
}

/*
 * Dialog button handler that closes the dialog and then finishes the screen it was built with; the
 * stored context must be an Activity, or the cast throws ClassCastException.
 */
package com.talnetra.app.order;

import android.app.Activity;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ActivityFinishListener implements SweetAlertDialog.OnSweetClickListener {
    final RegionManager owner;
    final Context context;

    ActivityFinishListener(RegionManager regionManager, Context context) {
        this.owner = regionManager;
        this.context = context;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        ((Activity) context).finish();
    }
}

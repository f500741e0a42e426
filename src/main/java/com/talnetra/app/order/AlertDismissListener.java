/*
 * Retry button handler: it closes the dialog and asks the region manager to load regions again
 * with the stored context.
 */
package com.talnetra.app.order;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final RegionManager owner;
    final Context context;

    AlertDismissListener(RegionManager regionManager, Context context) {
        this.owner = regionManager;
        this.context = context;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        owner.loadRegions(context);
    }
}

/*
 * Click handler for SweetAlertDialog buttons on the product detail screen that only dismisses the
 * dialog it was clicked in.
 */
package com.talnetra.app.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SweetAlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
    private final ProductDetailActivity activity;

    SweetAlertDismissListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}

/*
 * Cancel button of the clear-all dialog: it only dismisses the dialog it was created with and
 * leaves the footprints untouched.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class FootprintClearCancelListener implements OnBtnClickL {

    final GeneralDialog dialog;
    final FootprintClearClickListener outer;

    FootprintClearCancelListener(FootprintClearClickListener outer, GeneralDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}

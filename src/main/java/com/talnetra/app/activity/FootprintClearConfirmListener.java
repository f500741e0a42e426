/*
 * Confirm button of the clear-all dialog. It asks the activity to delete footprints with -1 and 1,
 * whereas a single swipe delete passes a row position and 0, and then dismisses the dialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class FootprintClearConfirmListener implements OnBtnClickL {

    final GeneralDialog dialog;
    final FootprintClearClickListener outer;

    FootprintClearConfirmListener(FootprintClearClickListener outer, GeneralDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        outer.activity.deleteFootprint(-1, 1);
        dialog.dismiss();
    }
}

/*
 * Closes the given collocation dialog when its button is pressed, and takes no other action.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CollocationDialogDismissListener implements OnBtnClickL {
    final NewCollocationDetailsActivity activity;

    final GeneralDialog dialog;

    CollocationDialogDismissListener(
            NewCollocationDetailsActivity newcollocationdetailsactivity,
            GeneralDialog generaldialog) {
        super();

        activity = newcollocationdetailsactivity;
        dialog = generaldialog;
    }

    @Override
    public void onBtnClick() {
        // Dismissal is the whole effect; it is the no-action counterpart to
        // CollocationDialogConfirmListener.
        dialog.dismiss();
    }
}

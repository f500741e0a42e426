/*
 * Handles the confirm button of a collocation dialog by deleting or reporting, then closes the
 * dialog.
 */
package com.talnetra.app.activity;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.nav.UserHelper;

class CollocationDialogConfirmListener implements OnBtnClickL {
    final NewCollocationDetailsActivity activity;
    /**
     * Selects the action: 0 deletes, and any other value reports.
     */
    final int position;
    final GeneralDialog dialog;

    CollocationDialogConfirmListener(NewCollocationDetailsActivity newcollocationdetailsactivity,
                                     int collocationId, GeneralDialog generaldialog) {
        super();

        activity = newcollocationdetailsactivity;
        position = collocationId;
        dialog = generaldialog;
    }

    @Override
    public void onBtnClick() {
        // position 0 deletes, any other reports once the user is logged in
        if (position == 0)
            activity.deleteCollocation(dialog);
        else if (UserHelper.checkLogin(activity, true))
            activity.reportCollocation(dialog);

        // Runs on every branch, including a failed login check, so the dialog always closes after
        // a click.
        dialog.dismiss();
    }
}
